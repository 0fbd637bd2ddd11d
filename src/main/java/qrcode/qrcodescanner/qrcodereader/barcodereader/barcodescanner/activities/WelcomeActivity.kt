package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities

import android.os.Bundle
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.databinding.ActivityWelcomeBinding
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.experiment.BaseExperimentActivity

/**
 * Welcome screen. Continue shows the splash interstitial when one is loaded (WelcomeAdCallback then
 * opens MainActivity), otherwise it opens MainActivity at once.
 */
class WelcomeActivity : BaseExperimentActivity() {
    lateinit var binding: ActivityWelcomeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWelcomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.continueBtn.setOnClickListener(SecondaryClickListener(this, 6))
    }
}
