package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.adapters

/**
 * The adapter of a grid of cards, as CardGridItemClick is given it; CardGridItemClick calls none of
 * its members.
 */
internal class CardGridAdapter
