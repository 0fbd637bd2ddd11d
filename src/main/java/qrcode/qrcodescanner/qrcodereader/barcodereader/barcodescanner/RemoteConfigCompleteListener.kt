package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.MyApp
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.experiment.sequencer
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.experiment.sequencerCount

// Completion of MyApp's Remote Config fetch and activate ([selector] 4): the activated values
// (the defaults in res/xml/remote_config_defaults.xml unless a fetch brought others) become the
// app's experiment and ad settings.
class RemoteConfigCompleteListener(val selector: Int, val app: MyApp, val remoteConfig: FirebaseRemoteConfig) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        sequencer = remoteConfig.getString("sequencer")
        sequencerCount = remoteConfig.getString("sequencerCount")
        MyApp.introAdUnitId = remoteConfig.getString("introAdUnitId")
        MyApp.rewardAdUnitId = remoteConfig.getString("rewardAdUnitId")
        MyApp.splashAdUnitId = remoteConfig.getString("splashAdUnitId")
        MyApp.showAdOnSplash = remoteConfig.getBoolean("showAdOnSplash")
        MyApp.languageNativeShow = remoteConfig.getBoolean("languageNativeShow")
    }
}
