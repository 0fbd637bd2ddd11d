/*
 * Turns touches on an added brochure image into drag and pinch-zoom transforms. Each event is
 * logged through dumpEvent. A state machine kept in BrochuresActivity fields (mode, matrix,
 * savedMatrix, startPoint, midPoint, oldDistance) then updates the shared matrix, which is applied
 * to the touched ImageView at the end of every call. DOWN and POINTER_DOWN snapshot the matrix
 * into savedMatrix, and MOVE rebuilds from that snapshot.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities

import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

class ImageZoomTouchListener(private val activity: BrochuresActivity) : View.OnTouchListener {
    // handle touch events here

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val dumpEvent: String = dumpEvent(event)
        Log.d("AddToImage", dumpEvent)
        val action = event.action

        when (action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                activity.savedMatrix.set(activity.matrix)
                // Indexed assignment calls startPoint.set(event.x, event.y), recording where the
                // drag began.
                activity.startPoint[event.x] = event.y
                Log.d("AddToImageActivity", "mode=DRAG") // write to LogCat
                activity.mode = activity.MODE_DRAG
            }

            MotionEvent.ACTION_MOVE -> if (activity.mode == activity.MODE_DRAG) {
                // Resetting to the snapshot makes the translation a total from the gesture start
                // rather than a sum of steps, so a DOWN at (100,200) then a MOVE at (130,190)
                // shifts the image by (30,-10).
                activity.matrix.set(activity.savedMatrix)
                activity.matrix.postTranslate(
                    event.x - activity.startPoint.x, event.y - activity.startPoint.y
                ) // create the
                // transformation
                // in the matrix of points
            } else if (activity.mode == activity.MODE_ZOOM) {
                // pinch zooming
                val newDist = activity.spacing(event)
                Log.d("AddToImageActivity", "newDist=$newDist")
                // Spacing at or below 10 is ignored to avoid extreme scales, and with oldDistance
                // 100 and newDist 150 the image scales by 1.5 about midPoint.
                if (newDist > 10f) {
                    activity.matrix.set(activity.savedMatrix)
                    val scale: Float = newDist / activity.oldDistance
                    activity.matrix.postScale(scale, scale, activity.midPoint.x, activity.midPoint.y)
                    Log.d(
                        "Dragging matrix",
                        "scale:" + scale + ", mid.x: " + activity.midPoint.x + "," + activity.midPoint.y
                    )
                }
            }

            MotionEvent.ACTION_UP -> {
                // MOVE acts only when mode equals MODE_DRAG or MODE_ZOOM, and after this reset a
                // new DOWN or POINTER_DOWN sets one again.
                activity.mode = 0
                Log.d("AddToImageActivity", "mode=NONE")
            }

            MotionEvent.ACTION_POINTER_UP -> {
                activity.mode = 0
                Log.d("AddToImageActivity", "mode=NONE")
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                activity.oldDistance = activity.spacing(event)
                Log.d("AddToImageActivity", "oldDist=" + activity.oldDistance)
                if (activity.oldDistance > 10f) {
                    activity.savedMatrix.set(activity.matrix)
                    activity.midPoint.set(
                        (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2
                    )
                    activity.mode = activity.MODE_ZOOM
                    Log.d("AddToImageActivity", "mode=ZOOM")
                }
            }
        }

        (v as ImageView).imageMatrix = activity.matrix
        // Returning true consumes DOWN, which Android needs in order to keep sending the gesture's
        // MOVE and UP events to this listener.
        return true // indicate event was handled
    }

    fun dumpEvent(event: MotionEvent): String {
        val names = arrayOf("DOWN", "UP", "MOVE", "CANCEL", "OUTSIDE", "POINTER_DOWN", "POINTER_UP", "7?", "8?", "9?")
        val sb = StringBuilder()
        val action: Int = event.action
        val actionCode = action and MotionEvent.ACTION_MASK
        sb.append("event ACTION_").append(names[actionCode])
        if (actionCode == MotionEvent.ACTION_POINTER_DOWN || actionCode == MotionEvent.ACTION_POINTER_UP) {
            // The shifted action holds the index of the pointer that went down or up.
            sb.append("(pid ").append(action shr MotionEvent.ACTION_POINTER_INDEX_SHIFT)
            sb.append(")")
        }
        sb.append("[")
        for (i in 0 until event.pointerCount) {
            sb.append("#").append(i)
            sb.append("(pid ").append(event.getPointerId(i))
            sb.append(")=").append(event.getX(i).toInt())
            sb.append(",").append(event.getY(i).toInt())
            if (i + 1 < event.pointerCount) sb.append(";")
        }
        sb.append("]")
        return sb.toString()
    }
}
