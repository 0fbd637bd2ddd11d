package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.Window
import databinding.BackDialogeBinding

/**
 * Asks to confirm a delete. Confirm runs onDeleteButton and closes the dialog; cancel only closes it.
 */
class DeleteDialog(context: Context, private val listener: DeleteButtonClickListener) : Dialog(context) {
    init {
        val binding = BackDialogeBinding.inflate(LayoutInflater.from(context))
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The dialog closes only through its two buttons.
        setCancelable(false)
        setContentView(binding.root)
        binding.popupData.text = "Are you sure you want to delete?"
        binding.cancel.setOnClickListener { dismiss() }
        binding.restartBtn.setOnClickListener {
            listener.onDeleteButton()
            dismiss()
        }
    }
}
