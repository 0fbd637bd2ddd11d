package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner;

/**
 * A no-operation implementation of the {@link MyApp.AdCloseCallback} interface,
 * used when passing a callback instance is mandatory but no action is needed.
 */
public final class NoOpAdCloseCallback implements MyApp.AdCloseCallback {}
