package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments

internal class TemplateHistoryRefreshAction(private val fragment: TemplateHistoryFragment) : () -> Unit {
    override fun invoke() {
        refreshAdapter()
    }

    private fun refreshAdapter() {
        // Copies the shared select-all flag into the row at the shared pendingPosition index, then
        // redraws all rows.
        fragment.checkedStates[TemplateHistoryFragment.pendingPosition] = TemplateHistoryFragment.selectAllChecked
        val adapter = fragment.adapter
        adapter?.notifyDataSetChanged()
    }
}
