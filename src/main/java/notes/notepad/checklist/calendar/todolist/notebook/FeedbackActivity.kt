/*
 * Collects a feedback message, optional category checkboxes and attached images, then hands them
 * to EmailHelper as an email with a VIP-tagged title. Images arrive from the camera, which writes
 * into an IMG*.jpg temp file in filesDir, or from the gallery, whose content is first copied to a
 * local file by FeedbackFileProvider. Both paths end in addImage, which inserts into imageItems.
 * imageItems is the same list the ImageAdapter displays, and the adapter calls back through
 * ImageAdapterListener to open the picker or remove an item. Text, photo URIs, the pending camera
 * URI and the list scroll state go through the instance-state bundle, and the temp and copied
 * files are deleted only once the activity is finishing.
 */
package notes.notepad.checklist.calendar.todolist.notebook

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.EventLogger as EventTracker
import analytics.PageTracker
import app.base.BaseActivity
import dialog.DialogHelper
import support.EmailSender as EmailHelper
import java.io.File
import java.util.ArrayList
import language.LanguageManager
import callback.ActionCallback as DialogListener
import analytics.EventLogger as ActionLog
import logging.ErrorLog
import notes.notepad.checklist.calendar.todolist.notebook.ImageAdapter.ImageAdapterListener
import notes.notepad.checklist.calendar.todolist.notebook.ImageAdapter.ImageItem
import notes.notepad.checklist.calendar.todolist.notebook.ImageAdapter.ImageItemType
import util.StatusBarUtils as StatusBar
import util.StatusBarUtils as SystemBars
import app.contextutil.ContextUtils as ThemeUtils

/**
 * Acts as the adapter's listener and as the shared checked-change listener for all three category
 * checkboxes.
 */
open class FeedbackActivity : BaseActivity(R.layout.activity_feedback), ImageAdapterListener,
    CompoundButton.OnCheckedChangeListener {

    companion object Launcher {
        /**
         * A null activity starts nothing, and any exception while starting is recorded rather than
         * thrown; isVip travels as an intent extra that sendFeedback reads back.
         */
        fun start(activity: Activity?, isVip: Boolean) {
            try {
                val intent = Intent(activity, FeedbackActivity::class.java)
                intent.putExtra(EXTRA_IS_VIP, isVip)
                activity?.startActivity(intent)
            } catch (e: Exception) {
                ErrorLog.record(e)
            }
        }

        /**
         * Keys for the saved-instance bundle; only EXTRA_IS_VIP is used as an intent extra.
         */
        private const val EXTRA_FEEDBACK_CAMERA = "extra_feedback_camera"
        private const val EXTRA_FEEDBACK_IMAGE = "extra_feedback_image"
        private const val EXTRA_FEEDBACK_IMAGES = "extra_feedback_images"
        private const val EXTRA_FEEDBACK_CONTENT = "extra_feedback_content"
        private const val EXTRA_IS_VIP = "extra_is_vip"
    }

    private var closeButton: ImageView? = null
    private var fewFeatureCheckBox: CheckBox? = null
    private var bugsCheckBox: CheckBox? = null
    private var otherCheckBox: CheckBox? = null
    private var tipView: TextView? = null
    private var feedbackInput: EditText? = null
    protected var submitButton: TextView? = null
    private var imageList: RecyclerView? = null
    private var imageAdapter: ImageAdapter? = null
    private var listState: Parcelable? = null
    protected var cameraUri: Uri? = null
    private var dialogHelper: DialogHelper? = null
    /**
     * The ImageAdapter gets this exact list, so every add or remove here must be followed by a
     * notify call for the screen to match; the newest image sits at index 0.
     */
    private var imageItems: ArrayList<ImageItem> = ArrayList()

    /**
     * Registered at construction because result launchers must be registered before the activity
     * is started; the TakePicture result only reports success, so the target URI has to be kept in
     * cameraUri.
     */
    protected val takePictureLauncher: ActivityResultLauncher<Uri> = registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { success ->
        onCameraCaptured(success)
    }

    /**
     * GetContent yields a null URI when the user cancels, which onGalleryResult drops without
     * adding anything.
     */
    protected val pickImageLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            onGalleryResult(uri)
        }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        EventTracker.track("feedback_page_show")
        // Light status and navigation bars are requested only when the app is not in dark mode, so
        // the icons stay visible on the background.
        SystemBars.setLightStatusBar(window.decorView, !ThemeUtils.isDarkMode(this))
        SystemBars.setLightNavigationBar(window.decorView, !ThemeUtils.isDarkMode(this))
        PageTracker().track("页面统计", javaClass.simpleName)
        super.onCreate(savedInstanceState)
    }

    override fun initViews() {
        closeButton = findViewById<ImageView>(R.id.iv_close)
        fewFeatureCheckBox = findViewById<CheckBox>(R.id.cb_few_feature)
        bugsCheckBox = findViewById<CheckBox>(R.id.cb_bugs)
        otherCheckBox = findViewById<CheckBox>(R.id.cb_other)
        tipView = findViewById<TextView>(R.id.tv_tip)
        feedbackInput = findViewById<EditText>(R.id.et_feedback)
        submitButton = findViewById<TextView>(R.id.tv_submit)
        imageList = findViewById<RecyclerView>(R.id.rv_images)

        val version = Build.VERSION.SDK_INT
        // Only on API 26 and 27 is the input switched to a software layer; other versions keep the
        // default layer type.
        if (version == Build.VERSION_CODES.O || version == Build.VERSION_CODES.O_MR1) {
            feedbackInput?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // Every resource lookup in this activity, including the hint and email title strings, goes
        // through the context returned by LanguageManager.
        super.attachBaseContext(LanguageManager.wrapContext(newBase))
    }

    override fun initRecyclerView() {
        StatusBar.setColor(this, ThemeUtils.getColor(this, R.color.feedback_status_bar))
        imageList?.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        imageAdapter = ImageAdapter(this, imageItems, this)
        imageList?.adapter = imageAdapter
    }

    override fun initInputWatcher() {
        // The "6" in the hint matches the rule in afterTextChanged, which needs more than five
        // characters.
        feedbackInput?.hint = getString(R.string.feedback_input_hint, "6")
        feedbackInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // Spaces and newlines are removed before counting: "ab c\nde f" becomes
                    // "abcdef", length 6, so submit is enabled, while "ab  c" counts 3 and keeps
                    // it disabled. Tabs and other whitespace still count.
                    val input = it.toString().replace(" ", "").replace("\n", "")
                    submitButton?.isEnabled = input.length > 5
                }
            }
        })
    }

    override fun initListeners() {
        closeButton?.setOnClickListener { onCloseClick(it) }
        fewFeatureCheckBox?.setOnCheckedChangeListener(this)
        fewFeatureCheckBox?.setOnCheckedChangeListener(this)
        bugsCheckBox?.setOnCheckedChangeListener(this)
        otherCheckBox?.setOnCheckedChangeListener(this)
        feedbackInput?.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus -> moveCursorToEnd(v, hasFocus) }
        submitButton?.setOnClickListener { sendFeedback(it) }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onImageRemoved(position: Int) {
        // The position comes from the adapter, and removeAt throws if it is outside the list, so
        // the adapter must report a position in the current list.
        imageItems.removeAt(position)
        imageList?.adapter?.notifyDataSetChanged()
    }

    override fun showImagePicker() {
        ImagePickerDialog.show(this, object : ImagePickerDialog.ImagePickerCallback {
            override fun onCamera() {
                // The IMG prefix and .jpg suffix are what clearCacheFiles matches when deleting.
                // An IOException from createTempFile is not caught here.
                val destFile = File.createTempFile("IMG", ".jpg", this@FeedbackActivity.filesDir)

                // A FileProvider URI lets the camera app write into this private file. The URI is
                // kept in a field so onCameraCaptured, and a recreated activity via the saved
                // bundle, can find it.
                cameraUri = FileProvider.getUriForFile(
                    this@FeedbackActivity,
                    FeedbackFileProvider.getAuthority(),
                    destFile
                )

                cameraUri?.let {
                    takePictureLauncher.launch(it)
                }
            }

            override fun onGallery() {
                pickImageLauncher.launch("image/*")
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The dialogHelper null check makes sure only the first result with code 1001 shows the
        // dialog; dismissing it finishes the activity.
        if (requestCode == 1001 && dialogHelper == null) {
            dialogHelper = DialogHelper(this)
            dialogHelper?.show(object : DialogListener {
                override fun onDismiss() {
                    finish()
                }
            })
        }
    }

    /**
     * Checking or unchecking any of the three boxes hides the tip.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        hideTip()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Deletion runs off the main thread, so onDestroy does not wait on disk I/O. Files are kept
        // while the activity may be recreated, since restored images still point at them.
        if (isFinishing) {
            Thread { clearCacheFiles() }.start()
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        try {
            // Empty saved text is skipped, leaving whatever the field already holds.
            savedInstanceState.getString(EXTRA_FEEDBACK_CONTENT)?.let {
                if (it.isNotEmpty()) {
                    feedbackInput?.setText(it)
                }
            }
            // The scroll state is only stored here and is applied to the layout manager in
            // onResume.
            listState = savedInstanceState.getParcelable(EXTRA_FEEDBACK_IMAGE)
            savedInstanceState.getString(EXTRA_FEEDBACK_CAMERA)?.let {
                cameraUri = Uri.parse(it)
            }
            // addImage inserts at the head, so re-adding in reverse restores the saved order:
            // saved [C, B, A] is replayed as A, B, C and ends up as [C, B, A] again.
            savedInstanceState.getParcelableArrayList<Uri>(EXTRA_FEEDBACK_IMAGES)?.let { uris ->
                for (uri in uris.reversed()) {
                    addImage(uri)
                }
            }
        } catch (e: Exception) {
            ErrorLog.record(e)
        }
    }

    override fun onResume() {
        super.onResume()
        // Applied here, after restore, so the horizontal list returns to the scroll position it
        // had before recreation.
        listState?.let {
            imageList?.layoutManager?.onRestoreInstanceState(it)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            feedbackInput?.let {
                outState.putString(EXTRA_FEEDBACK_CONTENT, it.text.toString())
            }
            // The field is refreshed as well, so it matches what is written to the bundle.
            listState = imageList?.layoutManager?.onSaveInstanceState()
            outState.putParcelable(EXTRA_FEEDBACK_IMAGE, listState)
            val uris = ArrayList<Uri>()
            // Only PHOTO items are saved; items of any other type are not written to the bundle.
            for (item: ImageItem in imageItems) {
                if (item.type == ImageItemType.PHOTO) {
                    uris.add(item.uri)
                }
            }
            outState.putParcelableArrayList(EXTRA_FEEDBACK_IMAGES, uris)
            outState.putString(EXTRA_FEEDBACK_CAMERA, cameraUri.toString())
        } catch (e: Exception) {
            ErrorLog.record(e)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    open fun addImage(uri: Uri?) {
        uri?.let {
            imageItems.add(0, ImageItem(it))
            imageList?.adapter?.notifyDataSetChanged()
        }
    }

    private fun sendFeedback(v: View) {
        val imgList: ArrayList<Uri> = ArrayList()
        // Photo URIs keep list order, so the newest image comes first in the email.
        for (item: ImageItem in imageItems) {
            if (item.type == ImageItemType.PHOTO) {
                imgList.add(item.uri)
            }
        }

        ActionLog.record(this, "send feedback")
        // "VIP - " is prefixed to the formatted title only when the launch intent carried isVip =
        // true.
        val vipString = if (intent.getBooleanExtra(EXTRA_IS_VIP, false)) "VIP - " else ""
        val msg = feedbackInput?.text.toString()
        val title = String.format(getString(R.string.td_feedback_email_title), getString(R.string.app_name))

        EmailHelper.sendFeedback(this, msg, imgList, vipString + title)

        // The events fire after the email is handed off, one per checked box, so several can fire
        // for a single submit.
        if (fewFeatureCheckBox?.isChecked == true) {
            EventTracker.track("feedback_submit_few_feature")
        }
        if (bugsCheckBox?.isChecked == true) {
            EventTracker.track("feedback_submit_bugs")
        }
        if (otherCheckBox?.isChecked == true) {
            EventTracker.track("feedback_submit_other")
        }
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    private fun onCameraCaptured(success: Boolean) {
        // On failure the image is not added and the temp file from onCamera is deleted.
        if (success) {
            addImage(cameraUri)
        } else {
            try {
                // Deleting through the content resolver works because cameraUri is a URI from this
                // app's own FileProvider; any failure is recorded.
                cameraUri?.let { contentResolver.delete(it, null, null) }
            } catch (e: Exception) {
                ErrorLog.record(e)
            }
        }
    }

    private fun onGalleryResult(uri: Uri?) {
        // The picked content is copied to a local file first and then re-exposed through the app's
        // FileProvider. If no path comes back, nothing is added.
        FeedbackFileProvider.getPathFromUri(this, uri)?.let { path ->
            addImage(FileProvider.getUriForFile(this, FeedbackFileProvider.getAuthority(), File(path)))
        }
    }

    private fun moveCursorToEnd(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            feedbackInput?.editableText?.let {
                // Placing the selection at the text length puts the cursor after the last
                // character.
                Selection.setSelection(it, it.length)
            }
        }
    }

    /**
     * Clear the copy files if in the cache, and the camera temp files in filesDir.
     */
    private fun clearCacheFiles() {
        // Runs on the background thread started in onDestroy, so it touches no views.
        deleteFeedbackFiles(cacheDir)
        try {
            filesDir.listFiles()?.forEach {
                // The name test matches the files created by createTempFile("IMG", ".jpg") in
                // onCamera.
                if (it.isFile && it.name.startsWith("IMG") && it.name.endsWith(".jpg")) {
                    it.delete()
                }
            }
        } catch (e: Exception) {
            ErrorLog.record(e)
        }
    }

    // Walks the directory tree and deletes every file whose name starts with "feedback_"
    @Synchronized
    private fun deleteFeedbackFiles(dir: File): Boolean {
        // Depth-first: children are handled before their parent, and the parent itself is deleted
        // only when its own name starts with "feedback_". @Synchronized serializes concurrent
        // calls on this activity instance.
        try {
            if (dir.isDirectory) {
                val children = dir.listFiles()
                if (children != null) {
                    for (child in children) {
                        val success = deleteFeedbackFiles(child)
                        if (!success) {
                            return false
                        }
                    }
                }
            }
            if (dir.name.startsWith("feedback_")) {
                dir.delete()
            }
            return true
        } catch (e: Exception) {
            ErrorLog.record(e)
            return true
        }
    }

    private fun hideTip() {
        tipView?.visibility = View.GONE
    }
}
