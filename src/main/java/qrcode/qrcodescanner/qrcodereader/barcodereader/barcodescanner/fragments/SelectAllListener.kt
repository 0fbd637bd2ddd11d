/*
 * Handles the select-all checkbox. It sets every row flag to the box's state and sets the shared
 * selectedCount and the counter label to match, either all rows or zero. It then redraws every
 * row.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments

import android.widget.CompoundButton

class SelectAllListener(val fragment: TemplateHistoryFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val fragment = this@SelectAllListener.fragment

        if (isChecked) {
            for (i in fragment.checkedStates.indices) {
                fragment.checkedStates[i] = true
            }
            // selectedCount lives in the companion, so all fragment instances share it.
            TemplateHistoryFragment.selectedCount = fragment.checkedStates.size
            // With 5 rows, the counter reads "5".
            fragment.binding.deletionCounter.text = fragment.checkedStates.size.toString()
            fragment.adapter?.notifyDataSetChanged()
        } else {
            for (i in fragment.checkedStates.indices) {
                fragment.checkedStates[i] = false
            }
            TemplateHistoryFragment.selectedCount = 0
            fragment.binding.deletionCounter.text = "0"

            fragment.adapter?.notifyDataSetChanged()
        }
    }
}
