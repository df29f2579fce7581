/*
 * Shows a picked image file in an ImageView and hands a cropped file path back to the screen that
 * launched it. onCreate reads the selected path and the source code from the launching intent,
 * logs the path, wires back press and the save and cancel buttons, and then displays the file.
 * setResultAndFinish sends croppedFilePath and whereFrom back with RESULT_OK and closes the
 * screen. croppedFilePath starts empty and is public, so it has to be assigned before
 * setResultAndFinish runs, or the result carries its initial value.
 */
package com.evveza.ui.activity.other

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.evveza.ui.base.BaseActivity
import java.io.File
import databinding.ActivityImageCroppingBinding
import rg.Logger
import sc.ImageCropper
import t6.ItemClickListener
import ud.BackPressCallback
import vd.CropClickListener

class ImageCroppingActivity : BaseActivity() {

    private lateinit var binding: ActivityImageCroppingBinding
    private var activityRef: ImageCroppingActivity? = null
    private var selectedFilePath: String = ""
    var croppedFilePath: String = ""
    // 1 is the profile picture source
    private var whereFrom: Int = 1
    private val logTag: String = "imageCrop"

    private val cropper: ImageCropper = ImageCropper()
    private val itemClickListener = ItemClickListener(this, 11)

    companion object {
        // Takes the activity as a parameter, so it can be called from outside the instance;
        // whereFrom goes back under the same key it was read from, so the caller can tell which
        // source asked for the crop.
        fun setResultAndFinish(activity: ImageCroppingActivity) {
            val intent = Intent().apply {
                putExtra("KEY_FILE_PATH_CROP", activity.croppedFilePath)
                putExtra("KEY_WHERE_FROM", activity.whereFrom)
            }
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImageCroppingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        activityRef = this

        selectedFilePath =
            intent.getStringExtra("KEY_FILE_PATH_SELECTED").toString()
        // When the caller sends no source, the default of 1 is used.
        whereFrom = intent.getIntExtra(
            "KEY_WHERE_FROM", 1
        )

        Logger.log(
            logTag,
            "KEY_FILE_PATH_SELECTED $selectedFilePath"
        )

        // Registered with this activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this, 3))
        // Save and cancel use separate CropClickListener instances that differ only in the integer
        // argument.
        binding.buttonSave.setOnClickListener(CropClickListener(this, 0))
        binding.buttonCancel.setOnClickListener(CropClickListener(this, 1))

        // Wraps the raw path as a file Uri; setImageURI decodes the image on the main thread.
        binding.imageView.setImageURI(Uri.fromFile(File(selectedFilePath)))
    }

}
