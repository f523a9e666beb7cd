/*
 * Builds and edits the user's emergency profile: name, blood group, masked phone and Aadhar
 * numbers, allergy and medical lists, a profile picture and a list of emergency contacts. onCreate
 * sets up views and helpers, loads saved values from two preference stores, rebuilds the contact
 * rows from a stored JSON map and starts a delayed location request. Dialog choices go into one
 * shared SharedPreferences.Editor that only saveDeatilData commits. Contact additions and
 * removals, by contrast, are written through PreferenceUtils at once and are sent to the contact
 * by SMS. Picked or captured images come back through onActivityResult and are uploaded to
 * Firebase Storage on save, under the same path the screen downloads from on start.
 */
package `in`.numel.helpx.activities

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.ContactsContract
import android.provider.MediaStore
import android.telephony.SmsManager
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.common.reflect.TypeToken
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.storage.FileDownloadTask
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.OnProgressListener
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask
import com.google.gson.Gson
import com.mikhaellopez.circularimageview.CircularImageView

import `in`.numel.helpx.R
import `in`.numel.helpx.maputils.GpsUtils
import `in`.numel.helpx.utils.Constants
import `in`.numel.helpx.utils.HelperClass
import `in`.numel.helpx.utils.PreferenceUtils

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Arrays
import java.util.HashSet
import java.util.LinkedHashMap

import timber.log.Timber

/**
 * Almost all screen state lives in mutable fields that initializeUI and initializeValues fill in.
 * Every click handler and display method therefore assumes those two have already run, and would
 * hit an uninitialised lateinit field otherwise.
 */
class UserProfileDetailsActivity: AppCompatActivity() {

    val CAMERA_CAPTURE = 3
    val PICK_IMAGE = 4
    /**
     * Uri of the image to upload on save. The camera branch of onActivityResult sets it to a new
     * MediaStore entry, and the gallery branch sets it to the picked content Uri. While it stays
     * null, saveDeatilData skips uploadImage.
     */
    private var filePath: Uri? = null
    lateinit var dataString:String
    lateinit var medicalValString:String
    lateinit var helperClass:HelperClass
    private var file: Uri? = null
    lateinit var emergency_contact1: TextView
    lateinit var emergency_contact2: TextView
    lateinit var emergency_contact_num1: TextView
    lateinit var emergency_contact_num2: TextView
    lateinit var emergency_contact1_label: TextView
    lateinit var emergency_contact2_label: TextView

    /**
     * Working copy of the chosen medical complications. The dialogs edit it, and its contents
     * reach preferences only through editor.putStringSet followed by the commit in saveDeatilData.
     */
    lateinit var medical_complications_list: ArrayList<String>
    lateinit var allergies_list: ArrayList<String>
    var location: Location? = null
    lateinit var sharedPreferences: SharedPreferences
    lateinit var preferenceUtils: PreferenceUtils
    private var my_image: Bitmap? = null

    lateinit var blood_group_button: Button
    lateinit var phone_number_button: Button
    lateinit var allergies_button: Button
    lateinit var medical_complications_button: Button
    lateinit var aadhar_number_button: Button

    lateinit var contact_name_textView: TextView
    lateinit var contact_number_textView: TextView
    lateinit var full_name_view: EditText
    var full_name: String? = null
    lateinit var single_contact_view: View
    lateinit var no_contacts_text: TextView
    lateinit var allergis_linear_view: LinearLayout
    lateinit var medi_linear_view: LinearLayout
      var purchase: Purchase? = null
        var skuDetails: SkuDetails? = null
        var consumeParams: ConsumeParams? = null
        var purchaseUpdateListener: PurchasesUpdatedListener? = null
        var billingClient: BillingClient? = null

    lateinit var phone_number: String

    /**
     * Holds the current choice in the blood group dialog. It is updated as soon as an item is
     * tapped, so it can differ from what is stored until OK is pressed and the editor is
     * committed.
     */
    var blood_group_type = ""

    private val permissionsRejected = java.util.ArrayList<String>()
    private lateinit var permissionsToRequest: ArrayList<String>
    private val permissions = java.util.ArrayList<String>()

    private val fileName = "ImageTaken"
    var picUri: Uri? = null

    /**
     * One editor shared by every dialog on this screen. Nothing written to it persists until
     * saveDeatilData reaches editor.commit(), which is why cancelChanges can throw those edits
     * away by restarting the activity.
     */
    lateinit var editor: SharedPreferences.Editor
    lateinit var emrg_contact_name1: String
    lateinit var emrg_contact_name2: String
    lateinit var emrg_contact_num1: String
    lateinit var emrg_contact_num2: String

    lateinit var txt_title: TextView
    lateinit var profile_relative_layout: RelativeLayout
    lateinit var id_back_image:ImageView

    lateinit var layout_contact_list:LinearLayout

    var strAadharNumber = ""
    /**
     * Masked display values. Only the last two phone digits and the last four Aadhar digits are
     * kept for the buttons, and each is empty when the source number is too short.
     */
    var strLastTwoDiPhone = ""
    var strLastFourDiAAdhar = ""
    /**
     * File path of an image from the IMAGE_RESULT branch. saveDeatilData stores it as "user_image"
     * when it is non-empty, and on later starts initializeValues shows it if "isImageSelected" is
     * "true".
     */
    var pickedImgPath = ""
    var strBase64Image = ""
    var isImageSelected = false

    lateinit var gson: Gson
    /**
     * Emergency contacts keyed by normalised mobile number, each mapping to [display name,
     * contacts lookup key]. LinkedHashMap keeps insertion order, so rows appear in the order
     * contacts were added, and the map is saved as JSON under EMERGENCY_CONTACT_LIST after every
     * change.
     */
    var contacts_map: MutableMap<String, Array<String>> = LinkedHashMap()

    lateinit var circular_profile_image:CircularImageView


    lateinit var delete_contact_view:ImageView
    /**
     * Last JSON form of contacts_map that was read or written. An empty string or "{}" means there
     * are no contacts.
     */
    var contacts_map_string = ""

    // Exposed as a plain field so it does not clash with Activity.getLayoutInflater()
    @JvmField
    var layoutInflater: LayoutInflater? = null
    /**
     * Replaced on every save with the list from helperClass.getEmergencyContactsList. Its size
     * alone decides whether the profile can be saved.
     */
    var emergencyContastList = java.util.ArrayList<String>()

    /**
     * Request codes used to tell apart the results arriving in onActivityResult and
     * onRequestPermissionsResult.
     */
    companion object{
        private const val MY_PERMISSIONS_REQUEST: Int = 1
        private const val ALL_PERMISSIONS_RESULT: Int = 107
        private const val SELECT_CONTACT_RESULT: Int = 501
        private const val IMAGE_RESULT: Int = 200
    }

    var userId: String = ""
    lateinit var profile_layout:LinearLayout
    /**
     * Order matters here. initializeUI creates preferenceUtils, sharedPreferences, gson, the
     * inflater and all views, and initializeValues, displayContactsList and getLocationDataValues
     * read those.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_profile_details)
        initializeUI()
        initializeValues()
        displayContactsList()
        getLocationDataValues()

    }

    /**
     * Back does not call super, so pressing it runs the same save path as the save button. Leaving
     * the screen then depends on saveDeatilData starting HomeActivity.
     */
    override fun onBackPressed() {
        saveDeatilData()
    }

    /**
     * Rebuilds the contact rows from the stored JSON. For each contact it first tries to refresh
     * the name and number from the device's contacts through the saved lookup key, and falls back
     * to the stored name when the lookup yields nothing.
     */
    private fun displayContactsList() {
        // The keys are copied first because the loop below removes and re-inserts map entries,
        // which would break a direct iteration over contacts_map.entries.
        var key_mobile_temp = java.util.ArrayList<String>()
        contacts_map_string = preferenceUtils.getStringFromPreference(PreferenceUtils.EMERGENCY_CONTACT_LIST, "")
        if (contacts_map_string.isNotEmpty() && !contacts_map_string.equals("{}",true))
        {
            var type: Type = object :
                TypeToken<LinkedHashMap<String, Array<String>>>(){}.type
            // A plain Class cannot describe the generic map type for Gson, so the type is captured
            // by an anonymous TypeToken subclass.
            contacts_map = Gson().fromJson(contacts_map_string, type)
            for ((key,value) in contacts_map.entries){
                key_mobile_temp.add(key)
            }


            for (mobile in key_mobile_temp) {
                // Index 1 of each stored value is the lookup key saved by
                // getContactDetailsFromCursor, and the lookup URI finds the contact even if its
                // row id has changed.
                val UnknownContactUri = Uri.withAppendedPath(
                    ContactsContract.Contacts.CONTENT_LOOKUP_URI,
                    contacts_map.get(mobile)?.get(1)
                )
                val unknownContactDetailsarray: Array<String>? = getContactDetailsFromCursor(
                    contentResolver.query(
                        UnknownContactUri,
                        null,
                        null,
                        null,
                        null
                    ), false
                )
                // The entry is removed and put back under the freshly read mobile, which may
                // differ if the contact's number was edited. A side effect is that it moves to the
                // end of the LinkedHashMap: with keys A then B, refreshing A leaves B, A.
                if (unknownContactDetailsarray != null) {
                    contacts_map.remove(mobile)
                    contacts_map.put(
                        unknownContactDetailsarray[0],
                        arrayOf(unknownContactDetailsarray[1], unknownContactDetailsarray[2])
                    )

                    // The map is saved again after each refreshed contact, so the stored JSON
                    // follows any renumbering even if a later lookup fails.
                    contacts_map_string = gson.toJson(contacts_map)
                    preferenceUtils.saveString(
                        PreferenceUtils.EMERGENCY_CONTACT_LIST,
                        contacts_map_string
                    )

                    createDynamicContact(
                        unknownContactDetailsarray[1],
                        unknownContactDetailsarray[0]
                    )
                } else {
                    // Used when the lookup finds no row or the contact has no number. The row
                    // shows the stored name (index 0) with the map key as its number.
                    createDynamicContact(contacts_map.get(mobile)?.get(0), mobile)
                }
            }

        } else {
                   // "{}" is what Gson writes for an emptied map after the last contact is
                   // deleted, so it counts as having no contacts.
                   no_contacts_text.setVisibility(View.VISIBLE)
        }
    }



    /**
     * Loads every saved profile value into fields and views, then attaches the dialog handlers and
     * requests missing permissions. It must run after initializeUI.
     */
    private fun initializeValues() {
        pickedImgPath = preferenceUtils.getStringFromPreference("user_image", "")
        strBase64Image = preferenceUtils.getStringFromPreference("aadhar_image", "")

        if (intent != null) {
            // Kotlin's nullable String.equals returns false for a missing "Action" extra, so any
            // launch that is not marked "home" takes the else branch: back arrow hidden, base64
            // image shown.
            if (intent.getStringExtra("Action").equals("home", true)) {
                id_back_image.setVisibility(View.VISIBLE)
                txt_title.setVisibility(View.VISIBLE)

            } else {
                id_back_image.setVisibility(View.GONE)
                txt_title.setVisibility(View.VISIBLE)
                if(!strBase64Image.isEmpty())
                {
                    val image_byte = Base64.decode(strBase64Image, Base64.DEFAULT)
                    val decodedByte = BitmapFactory.decodeByteArray(image_byte, 0, image_byte.size)
                    circular_profile_image.setImageBitmap(decodedByte)
                }
            }
        }

        // "isImageSelected" picks the source of the profile picture. If it is "true", the file at
        // pickedImgPath is used; otherwise the base64 string stored as "aadhar_image" is decoded.
        if(preferenceUtils.getStringFromPreference("isImageSelected","").equals("true",true))
        {
            if (!pickedImgPath.isEmpty()) {
                val myBitmap = BitmapFactory.decodeFile(pickedImgPath)
                circular_profile_image.setImageBitmap(myBitmap)
            }
        }
        else{
            if(!strBase64Image.isEmpty())
            {
                val image_byte = Base64.decode(strBase64Image, Base64.DEFAULT)
                val decodedByte = BitmapFactory.decodeByteArray(image_byte, 0, image_byte.size)
                circular_profile_image.setImageBitmap(decodedByte)
            }
        }

        // The default is the non-null "", so the !! only fails if the stored value itself is null.
        blood_group_type = sharedPreferences.getString("blood_group", "")!!

        phone_number = preferenceUtils.getStringFromPreference("number", "")
        strAadharNumber = preferenceUtils.getStringFromPreference("aadhar_number", "")

        // Example: "+919876543210" has length 13 and gives "10", later shown as XXXXXXXX10. A
        // number shorter than four characters gives "".
        strLastTwoDiPhone = if (phone_number.length >= 4) phone_number.substring(phone_number.length - 2) else ""
        if (!strAadharNumber.isEmpty()) {
            // Example: "234567890123" gives "0123". A value shorter than four characters leaves
            // the field empty.
            strLastFourDiAAdhar = if (strAadharNumber.length >= 4) strAadharNumber.substring(strAadharNumber.length - 4) else ""
        }

        emrg_contact_name1 = sharedPreferences.getString("emrg_contact_name1", "")!!
        emrg_contact_name2 = sharedPreferences.getString("emrg_contact_name2", "")!!
        emrg_contact_num1 = sharedPreferences.getString("emrg_contact_num1", "")!!
        emrg_contact_num2 = sharedPreferences.getString("emrg_contact_num2", "")!!

        // Copying into an ArrayList keeps the dialog edits away from the Set instance that
        // SharedPreferences returned.
        allergies_list = ArrayList(sharedPreferences.getStringSet("allergies_list", HashSet<String>()))

         // Last free-text "Others" entries. The uncheck handlers remove exactly these strings from
         // the lists, so they must match what otherAlertBox and otherMedicalAlertBox added.
         dataString = sharedPreferences.getString("otherAlergy","")!!
         medicalValString = sharedPreferences.getString("otherMedical","")!!
        medical_complications_list = ArrayList(
            sharedPreferences.getStringSet(
                "medical_complications_list",
                HashSet<String>()
            )
        )

        // The topic is a fixed prefix plus the phone number without its first three characters.
        // For "+919876543210" the suffix is "9876543210".
        FirebaseMessaging.getInstance().subscribeToTopic("HelpX_"+phone_number.substring(3))
        displayLocalSavedUserDetails()

        // Single-choice dialog. -1 means no item is preselected, even when a blood group is
        // already saved.
        blood_group_button.setOnClickListener {
            val builder = AlertDialog.Builder(this@UserProfileDetailsActivity)
            val blood_grp_array: Array<String> = resources.getStringArray(R.array.blood_groups)
            builder.setTitle(resources.getString(R.string.select_your_blood_group))
            builder.setSingleChoiceItems(
                blood_grp_array,
                -1,
                DialogInterface.OnClickListener { dialog, which -> blood_group_type = blood_grp_array[which] })

            builder.setPositiveButton(
                resources.getString(R.string.ok),
                DialogInterface.OnClickListener { dialog, which ->
                    if (!blood_group_type.isEmpty()) {
                        blood_group_button.setText(blood_group_type)
                        // This only stages the value. It reaches disk when saveDeatilData commits
                        // the editor.
                        editor.putString("blood_group", blood_group_type)
                    } else {
                        blood_group_button.setText(resources.getString(R.string.blood_group))
                    }

                })
            builder.create().show()
        }

        allergies_button.setOnClickListener {
            val builder = AlertDialog.Builder(this@UserProfileDetailsActivity)
            val allergies_array = resources.getStringArray(R.array.allergies)
            val checked_allergies = BooleanArray(allergies_array.size)
            Arrays.fill(checked_allergies, false)
            builder.setTitle(resources.getString(R.string.allergies))

            // Pre-ticks the dialog from the current list. Any stored entry not found in the array,
            // such as a typed "Others" text, ticks the item at index 3 instead.
            for (allergy in allergies_list) {
                if (Arrays.asList(*allergies_array).contains(allergy)) {

                    checked_allergies[Arrays.asList(*allergies_array).indexOf(allergy)] = true
                } else {
                    checked_allergies[3] = true
                }
            }

            builder.setMultiChoiceItems(
                allergies_array,
                checked_allergies,
                DialogInterface.OnMultiChoiceClickListener { dialog, which, isChecked ->
                    checked_allergies[which] = isChecked

                    // Checking "Others" does not add anything by itself. It opens otherAlertBox,
                    // whose YES button adds the typed text.
                    if (isChecked) {

                        if(allergies_array[which].equals("Others")){
                            otherAlertBox()

                        }else{
                            allergies_list.add(allergies_array[which])

                        }
                    } else {
                        if(allergies_array[which].equals("Others")){
                            // Unchecking "Others" removes the last typed value held in dataString,
                            // not the literal "Others".
                            allergies_list.remove(dataString)
                        }else{
                            allergies_list.remove(allergies_array[which])
                        }

                    }
                })

            builder.setPositiveButton(
                resources.getString(R.string.ok),
                DialogInterface.OnClickListener { dialog, which ->
                    displayAllergiesList()
                    // Converting to a HashSet collapses duplicates, so a value added twice is
                    // stored once.
                    editor.putStringSet(
                        "allergies_list",
                        HashSet(allergies_list)
                    )
                })
            builder.create().show()
        }

        // Same flow as the allergies dialog, with index 4 as the item ticked for stored entries
        // not found in the array, and otherMedicalAlertBox for free text.
        medical_complications_button.setOnClickListener {
            val builder = AlertDialog.Builder(this@UserProfileDetailsActivity)
            val medi_array: Array<String> = resources.getStringArray(R.array.medical_complications)
            val checked_medi = BooleanArray(medi_array.size)
            Arrays.fill(checked_medi, false)
            builder.setTitle(resources.getString(R.string.medical_complications))

            for (medical in medical_complications_list) {
                if (Arrays.asList(*medi_array).contains(medical)) {
                    checked_medi[Arrays.asList(*medi_array).indexOf(medical)] = true
                } else {
                    checked_medi[4] = true
                }
            }

            builder.setMultiChoiceItems(
                medi_array,
                checked_medi,
                DialogInterface.OnMultiChoiceClickListener { dialog, which, isChecked ->
                    checked_medi[which] = isChecked

                    if (isChecked) {
                        if(medi_array[which].equals("Others")){
                            otherMedicalAlertBox()

                        }
                        else{
                            medical_complications_list.add(medi_array[which])

                        }
                    } else {
                        if(medi_array[which].equals("Others")){
                            medical_complications_list.remove(medicalValString)

                        }
                        else{
                            medical_complications_list.remove(medi_array[which])
                        }

                    }
                })

            builder.setPositiveButton(
                resources.getString(R.string.ok),
                DialogInterface.OnClickListener { dialog, which ->
                    displayMediComplList()
                    editor.putStringSet(
                        "medical_complications_list",
                        HashSet(
                            medical_complications_list
                        )
                    )
                })
            builder.create().show()
        }

        // Tapping the picture opens the camera/gallery chooser. Its results come back as request
        // codes 0 and 1.
        circular_profile_image.setOnClickListener {
            chooseImage(this@UserProfileDetailsActivity)
        }
        

        // Every permission the screen may need is listed here. findUnAskedPermissions then filters
        // out those already granted, so one system prompt covers only the missing ones.
        permissions.add(android.Manifest.permission.SEND_SMS)
        permissions.add(android.Manifest.permission.CAMERA)
        permissions.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        permissions.add(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        permissions.add(android.Manifest.permission.READ_CONTACTS)
        permissions.add(android.Manifest.permission.READ_PHONE_STATE)

        // READ_PHONE_NUMBERS exists only from API 26, so it is added only there.
        if (Build.VERSION.SDK_INT >= 26) {
            permissions.add(android.Manifest.permission.READ_PHONE_NUMBERS)
        }

        permissions.add(android.Manifest.permission.ACCESS_FINE_LOCATION)
        permissions.add(android.Manifest.permission.ACCESS_COARSE_LOCATION)
        permissions.add(android.Manifest.permission.RECORD_AUDIO)
        permissions.add(android.Manifest.permission.MODIFY_AUDIO_SETTINGS)
        permissions.add(android.Manifest.permission.SEND_SMS)

        permissionsToRequest = findUnAskedPermissions(permissions)

        // Runtime requests exist only from API 23. Below that the manifest grant is all there is,
        // and nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissionsToRequest.size > 0) requestPermissions(
                permissionsToRequest.toTypedArray(),
                ALL_PERMISSIONS_RESULT
            )
        }
    }

    /**
     * Points at profile.png in the app's external files directory. It returns null when
     * getExternalFilesDir reports no storage.
     */
    private fun getCaptureImageOutputUri(): Uri? {
        val getImage = getExternalFilesDir("")
        var outputFileUri: Uri? = null
        if (getImage != null) {
            outputFileUri = Uri.fromFile(File(getImage.path, "profile.png"))
        }
        return outputFileUri
    }


    /**
     * Refuses to open the contact picker once the map holds
     * Constants.MAXIMUM_NUMBER_OF_EMERGENCY_CONTACTS entries, and shows a toast with that limit
     * instead.
     */
    private fun selectEmergencyContactsFromContacts() {
        if (contacts_map.size >= Constants.MAXIMUM_NUMBER_OF_EMERGENCY_CONTACTS) {
            helperClass.toaster(
                this@UserProfileDetailsActivity,
                resources.getString(R.string.you_can_add_up_to) + Constants.MAXIMUM_NUMBER_OF_EMERGENCY_CONTACTS + resources.getString(
                    R.string.contatcs_only
                )
            )

        } else {
            val pickContact = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
            startActivityForResult(pickContact, SELECT_CONTACT_RESULT)
        }

    }

    /**
     * Offers camera or gallery. The two choices start activities with request codes 0 and 1, which
     * onActivityResult handles in its last two branches.
     */
    private fun chooseImage(mContext: Context) {
        val optionsMenu = arrayOf<CharSequence>(
            "Take Photo",
            "Choose from Gallery",
            "Exit"
        )     // create a menuOption List

        val builder = AlertDialog.Builder(mContext)
        builder.setItems(optionsMenu) { dialogInterface, i ->
            if (optionsMenu[i] == "Take Photo") {

                val camera_intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                startActivityForResult(camera_intent, 0)

            } else if (optionsMenu[i] == "Choose from Gallery") {
                val pickPhoto = Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                )
                startActivityForResult(pickPhoto, 1)

            } else if (optionsMenu[i] == "Exit") {
                dialogInterface.dismiss()
            }
        }
        builder.show()

    }

    

    /**
     * Returns the permissions not yet granted, since isPermissionMissing is true for a missing one.
     */
    private fun findUnAskedPermissions(wanted: ArrayList<String>): java.util.ArrayList<String> {
        val result = java.util.ArrayList<String>()
        for (perm in wanted) {
            if (isPermissionMissing(perm)) {
                result.add(perm)
            }
        }
        return result
    }

    // True when the permission is still missing
    private fun isPermissionMissing(permission: String): Boolean {
        // canMakeSmores always returns true, so the result depends only on checkSelfPermission.
        return canMakeSmores() && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED
    }

    private fun canMakeSmores(): Boolean {
        return true
    }

    /**
     * Creates the helpers and preference handles, binds every view, applies the saved background
     * and starts the profile picture download. It must run before anything else reads these
     * fields.
     */
    private fun initializeUI() {
        gson = Gson()
        helperClass = HelperClass(this@UserProfileDetailsActivity)
        preferenceUtils= PreferenceUtils(this@UserProfileDetailsActivity)
        sharedPreferences = getSharedPreferences("HelpxSharedPref", Context.MODE_PRIVATE)
        editor = sharedPreferences.edit()
        full_name_view = findViewById(R.id.id_full_name)
        emergency_contact1 = findViewById(R.id.emrg_contact1)
        emergency_contact2 = findViewById(R.id.emrg_contact2)

        emergency_contact_num1 = findViewById(R.id.emrg_contact_num1)
        emergency_contact_num2 = findViewById(R.id.emrg_contact_num2)
        emergency_contact1_label = findViewById(R.id.emrg_contact1_label)
        emergency_contact2_label = findViewById(R.id.emrg_contact2_label)
        txt_title = findViewById(R.id.txt_title)
        profile_relative_layout = findViewById(R.id.profile_relative_layout)
        // The default "null" string acts as the marker for no stored background. Any other stored
        // value is decoded as base64 into a bitmap background.
        if (!preferenceUtils.getStringFromPreference("backgroundImage", "null").equals("null")) {
            System.out.println("systemmmmmmmmmm" + preferenceUtils.getStringFromPreference("backgroundImage", ""))

            val byteArrayOutputStream = ByteArrayOutputStream()
            val buttoArrayOutputStream = byteArrayOutputStream.toByteArray()
            val image_byte =
                Base64.decode(preferenceUtils.getStringFromPreference("backgroundImage", ""), Base64.DEFAULT)

            val decodedByte = BitmapFactory.decodeByteArray(image_byte, 0, image_byte.size)
            val d = BitmapDrawable(resources, decodedByte)
            profile_relative_layout.setBackground(d)
        } else {
            profile_relative_layout.setBackgroundResource(R.drawable.ic_full_back)
            profile_relative_layout.setVisibility(View.VISIBLE)
        }
        no_contacts_text = findViewById(R.id.no_contacts_text)
        blood_group_button = findViewById(R.id.blood_group_button)
        phone_number_button = findViewById(R.id.phone_number)
        allergies_button = findViewById(R.id.allergies_button)
        medical_complications_button = findViewById(R.id.medical_complications_button)
        aadhar_number_button = findViewById(R.id.aadhar_number)
        allergis_linear_view = findViewById(R.id.allergis_linear_view)
        medi_linear_view = findViewById(R.id.medi_linear_view)
        layout_contact_list = findViewById(R.id.layout_contact_list)

        circular_profile_image = findViewById(R.id.circular_profile_image)
         userId = preferenceUtils.getStringFromPreference("user_id", "")
        // Storage path "profile/<userId>", the same one uploadImage writes to, so an image saved
        // earlier is shown again on the next start.
        val reference: StorageReference = FirebaseStorage.getInstance().getReference().child("profile/" + userId)
            try {
                // The download lands in a temporary file and is decoded only on success. If it
                // completes after initializeValues, its image replaces whatever initializeValues
                // set, and a failure leaves the current image unchanged.
                val localFile = File.createTempFile("Images", "bmp")
                reference.getFile(localFile).addOnSuccessListener(OnSuccessListener<FileDownloadTask.TaskSnapshot> {
                        // Successfully downloaded data to local file
                        my_image = BitmapFactory.decodeFile(localFile.absolutePath)
                        circular_profile_image.setImageBitmap(my_image)
                    }).addOnFailureListener(OnFailureListener {
                    })
            } catch (e: IOException) {
                e.printStackTrace()
            }
        id_back_image = findViewById(R.id.id_back_image)

        // The back arrow saves like the save button, so it only navigates when saveDeatilData's
        // checks pass.
        id_back_image.setOnClickListener {

            saveDeatilData()

        }

        profile_layout = findViewById(R.id.profile_layout)

        // Stored in the @JvmField field that createDynamicContact uses to inflate contact rows, so
        // it has to be set before displayContactsList runs.
        layoutInflater = getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    }


    /**
     * Needs initializeValues to have filled strLastTwoDiPhone, strAadharNumber, the contact names
     * and both lists first.
     */
    private fun displayLocalSavedUserDetails() {
        full_name_view.setText(preferenceUtils.getStringFromPreference("user_name",""))
        // The blood group is read again from preferences here, so any unsaved dialog choice held
        // in blood_group_type is reset to the stored one.
        blood_group_type = sharedPreferences.getString("blood_group", "")!!
        if (!blood_group_type.equals(""))
            blood_group_button.setText(blood_group_type)

        // The resource label and the mask are split by two newlines, so the button shows the label
        // above the masked number.
        phone_number_button.setText(resources.getString(R.string.phone_number) + "\n\nXXXXXXXX" + strLastTwoDiPhone)

        // With no stored Aadhar number the button is hidden instead of showing an empty mask.
        if (!strAadharNumber.isEmpty()) aadhar_number_button.setText(resources.getString(R.string.aadhar_number) + "\n\nXXXX  XXXX  " + strLastFourDiAAdhar) else aadhar_number_button.setVisibility(
            View.GONE
        )

        displayStoredEmergencyContactNumbers()
        displayAllergiesList()
        displayMediComplList()

    }

    /**
     * Clears the container first so that repeated calls after each dialog do not stack duplicate
     * rows.
     */
    private fun displayAllergiesList() {
        allergis_linear_view.removeAllViews()
        // "None" overrides everything else. For example, [Dust, None] becomes [None] in the list
        // itself, and that collapsed list is what the OK handler stores.
        if (allergies_list.contains("None")) {
            allergies_list.clear()
            allergies_list.add("None")
        }

        for (allergy in allergies_list) {
            val allegy_text_view = TextView(this)
            allegy_text_view.textSize = 14f
            allegy_text_view.setTypeface(null, Typeface.BOLD)
            allegy_text_view.text = allergy
            allergis_linear_view.setPadding(50, 0, 0, 0)
            allergis_linear_view.addView(allegy_text_view)
        }
    }

     /**
      * Mirrors displayAllergiesList for medical complications, including the "None" rule.
      */
     private fun displayMediComplList() {
        medi_linear_view.removeAllViews()

        if (medical_complications_list.contains("None")) {
            medical_complications_list.clear()
            medical_complications_list.add("None")
        }
        for (medical in medical_complications_list) {
            val medical_text_view = TextView(this)
            medical_text_view.textSize = 14f
            medical_text_view.setTypeface(null, Typeface.BOLD)
            medical_text_view.text = medical
            medi_linear_view.setPadding(50, 0, 0, 0)
            medi_linear_view.addView(medical_text_view)
        }
    }

     /**
      * Shows up to two contacts from single-value preference keys, separate from contacts_map.
      * Each slot's label, name and number are hidden when its name is empty.
      */
     private fun displayStoredEmergencyContactNumbers() {
        if (emrg_contact_name1.equals("")) {
            emergency_contact1_label.setVisibility(View.GONE)
            emergency_contact1.setVisibility(View.GONE)
            emergency_contact_num1.setVisibility(View.GONE)
        } else {
            emergency_contact1_label.setVisibility(View.VISIBLE)
            emergency_contact1.setText(emrg_contact_name1)
            emergency_contact1.setVisibility(View.VISIBLE)
            emergency_contact_num1.setText(emrg_contact_num1)
            emergency_contact_num1.setVisibility(View.VISIBLE)
        }

        if (emrg_contact_name2.equals("")) {
            emergency_contact2_label.setVisibility(View.GONE)
            emergency_contact2.setVisibility(View.GONE)
            emergency_contact_num2.setVisibility(View.GONE)
        } else {
            emergency_contact2_label.setVisibility(View.VISIBLE)
            emergency_contact2.setText(emrg_contact_name2)
            emergency_contact2.setVisibility(View.VISIBLE)
            emergency_contact_num2.setText(emrg_contact_num2)
            emergency_contact_num2.setVisibility(View.VISIBLE)
        }
    }



    /**
     * Matches the signature Android uses for layout onClick handlers, and applies the contact
     * limit before opening the picker.
     */
    fun openContactList1(view: View) {
        selectEmergencyContactsFromContacts()
    }

    /**
     * Opens the contact picker directly, without the limit check in
     * selectEmergencyContactsFromContacts.
     */
    fun openContactList2(view: View) {
        val pickContact = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
        startActivityForResult(pickContact, SELECT_CONTACT_RESULT)
    }

    fun getImageFilePath(data: Intent?): String? {
        return getImageFromFilePath(data)
    }

    /**
     * A result without an Intent or without data Uri is treated as a camera capture written to
     * profile.png. Otherwise the content Uri is resolved to a file path through MediaStore.
     */
    private fun getImageFromFilePath(data: Intent?): String? {
        val isCamera = data == null || data.data == null
        return if (isCamera) getCaptureImageOutputUri()!!.path else getPathFromURI(data!!.data!!)
    }

    /**
     * Keeps picUri across activity recreation, for example on rotation, and onRestoreInstanceState
     * reads it back under the same key.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("pic_uri", picUri)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        picUri = savedInstanceState.getParcelable("pic_uri") as Uri?
    }

    /**
     * Reads the file path from the MediaStore DATA column of the first row. It assumes the query
     * returns a cursor with at least one row.
     */
    private fun getPathFromURI(contentUri: Uri): String? {
        val proj = arrayOf(MediaStore.Images.Media.DATA)
        val cursor = contentResolver.query(contentUri, proj, null, null, null)
        val column_index = cursor!!.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
        cursor.moveToFirst()
        return cursor.getString(column_index)
    }

    private var isGPS = false
    /**
     * Handles every result only when resultCode is RESULT_OK. The GPS, image and contact checks
     * come first, and the camera (0) and gallery (1) checks run after them in a separate if chain.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == GpsUtils.GPS_REQUEST) {
                isGPS = true
            }

            // Any NullPointerException while resolving the path, including from the !! on a null
            // path, clears pickedImgPath and shows a toast. Other failures clear it silently.
            if ((requestCode == IMAGE_RESULT)) {

                try {
                    pickedImgPath = getImageFilePath(data)!!
                    Timber.e(pickedImgPath)
                    if (pickedImgPath != null) {
                        val myBitmap = BitmapFactory.decodeFile(pickedImgPath)
                        circular_profile_image.setImageBitmap(myBitmap)

                    }
                } catch (ex: NullPointerException) {
                    pickedImgPath = ""
                    helperClass.toaster(
                        this@UserProfileDetailsActivity,
                        resources.getString(R.string.we_don_not_have_access_directly))
                } catch (e:Exception){
                    e.printStackTrace()
                    pickedImgPath = ""

                }

            }
            else if (requestCode == SELECT_CONTACT_RESULT) {
                val contactUri = data!!.data!!
                val emergencyContactdetailsArray: Array<String>? = getContactDetailsFromCursor(
                    contentResolver.query(contactUri, null, null, null, null),
                    true
                )

                // The normalised mobile is the map key, so the same number picked twice is
                // rejected even when it belongs to different contacts.
                if (emergencyContactdetailsArray != null && !contacts_map.containsKey(
                        emergencyContactdetailsArray[0]
                    )
                ) {
                    no_contacts_text.visibility = View.GONE
                    createDynamicContact(
                        emergencyContactdetailsArray[1],
                        emergencyContactdetailsArray[0]
                    )
                    contacts_map.put(
                        emergencyContactdetailsArray[0],
                        arrayOf(
                            emergencyContactdetailsArray[1],
                            emergencyContactdetailsArray[2]
                        )
                    )
                    // The SMS goes out before the map is saved, and sendSMStoEmergencyContactsList
                    // returns without sending if SEND_SMS is not granted.
                    sendSMStoEmergencyContactsList(
                        true,
                        emergencyContactdetailsArray[0]
                    )
                    contacts_map_string = gson.toJson(contacts_map)
                    preferenceUtils.saveString(
                        PreferenceUtils.EMERGENCY_CONTACT_LIST,
                        contacts_map_string
                    )
                } else if (emergencyContactdetailsArray != null
                    && contacts_map.containsKey(emergencyContactdetailsArray[0])
                ) {
                    helperClass.toaster(
                        this@UserProfileDetailsActivity,
                        resources.getString(R.string.contact_is_already_exists)
                    )
                }


            }
            // The camera intent was started without an output Uri, so only the small thumbnail in
            // extras "data" is available. It is saved into MediaStore so that filePath has a Uri
            // for uploadImage.
            if (requestCode == 0 && resultCode == RESULT_OK && null != data) {
                val photo = data.extras!!["data"] as Bitmap?
                filePath = getImageUri(this@UserProfileDetailsActivity, photo!!)
                Log.e("filepathhh", filePath.toString())
                circular_profile_image.setImageBitmap(photo)


            } else if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
                // For a gallery pick, the content Uri itself becomes filePath for the upload, and
                // the preview is decoded from the MediaStore file path.
                filePath = data.data
                val selectedImagePath = data.data
                val projection = arrayOf(MediaStore.Images.Media.DATA)
                if (selectedImagePath != null) {
                    val cursor =
                        contentResolver.query(selectedImagePath, projection, null, null, null)
                    if (cursor != null) {
                        cursor.moveToFirst()
                        val columnIndex = cursor.getColumnIndex(projection[0])
                        val picturePath = cursor.getString(columnIndex)
                        circular_profile_image.setImageBitmap(BitmapFactory.decodeFile(picturePath))
                        cursor.close()
                    }
                }
            }
        }
    }

     /**
      * Inserts the bitmap into the shared MediaStore image collection as "Title" and parses the
      * returned string into a Uri.
      */
     fun getImageUri(
        inContext: Context,
        inImage: Bitmap
    ): Uri? {
        val bytes = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        val path = MediaStore.Images.Media.insertImage(
            inContext.contentResolver,
            inImage,
            "Title",
            null
        )
        return Uri.parse(path)
    }

    /**
     * Appends one inflated row to layout_contact_list. The shared row fields are overwritten on
     * every call, so afterwards they refer only to the last row added.
     */
    private fun createDynamicContact(
         display_name: String?,
         mobile_number: String?
     ) {


        single_contact_view=layoutInflater!!.inflate(R.layout.single_contact_view,null)
        contact_name_textView=single_contact_view.findViewById(R.id.contact_name)
        contact_number_textView=single_contact_view.findViewById(R.id.contact_number)
        delete_contact_view=single_contact_view.findViewById(R.id.delete_contact)
        delete_contact_view.setOnClickListener(btnClickListener)
        contact_name_textView.setText(display_name)
        contact_number_textView.setText(mobile_number)
        // The tag holds the map key, so btnClickListener can find which contact a delete icon
        // belongs to.
        delete_contact_view.setTag(mobile_number)
        layout_contact_list.addView(single_contact_view)
        
    }

    /**
     * Redraws the rows straight from the stored JSON, without the contacts lookup done in
     * displayContactsList. When the map is empty it shows the black "please add contacts" message
     * instead.
     */
    private fun displayContactsListTemp() {

        contacts_map_string = preferenceUtils.getStringFromPreference(PreferenceUtils.EMERGENCY_CONTACT_LIST,"")

        if (!contacts_map_string.isEmpty() && !contacts_map_string.equals("{}", ignoreCase = true))
        {
            val type: Type = object : TypeToken<LinkedHashMap<String?, Array<String>?>?>() {}.type
            contacts_map = Gson().fromJson(contacts_map_string, type)

            for ((key,value) in contacts_map.entries) {
                createDynamicContact(value.get(0), key)
            }

        } else {
            no_contacts_text.visibility = View.VISIBLE
            no_contacts_text.setTextColor(resources.getColor(R.color.black))
            no_contacts_text.setText(resources.getString(R.string.no_contacts_are_available_nplease_add_contacts))


        }
    }

    /**
     * Returns [normalised mobile, display name, lookup key] from the first row, or null when the
     * cursor is empty or the contact has no number. In the second case a toast is shown. The
     * cursor must not be null, and it is closed here.
     */
    private fun getContactDetailsFromCursor(cursor: Cursor?, needsToCheckEmergencyContactlimit : Boolean): Array<String>? {
        if (cursor!!.moveToFirst()) {
            val contact_uri = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.LOOKUP_KEY))
            val display_name = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME))
            val id = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID))
            // HAS_PHONE_NUMBER is "1" when the contact has at least one number. Only then are the
            // phone rows queried.
            val has_phone_number = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))
            if (has_phone_number.equals("1", ignoreCase = true))
            {
                // Only the first phone row of the contact is used. With several numbers, which one
                // comes first depends on the provider's ordering.
                val phones = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", arrayOf(id), null)
                phones!!.moveToFirst()
                // "data1" is the data column that holds the number for phone rows.
                var mobile_number = phones.getString(phones.getColumnIndex("data1"))
                phones.close()
                // Example: "09876543210" becomes "+919876543210", "9876543210" becomes
                // "+919876543210", and "+447700900000" is kept as is.
                if (mobile_number.startsWith("0"))
                    mobile_number = "+91" + mobile_number.substring(1) else if (!mobile_number.startsWith("+"))
                    mobile_number = "+91$mobile_number"

                cursor.close()
                return arrayOf(mobile_number, display_name, contact_uri)
            }
            else
            {
                helperClass.toaster(
                    this@UserProfileDetailsActivity,
                    resources.getString(R.string.selected_contact_has_no_number)
                )

            }

        }
        cursor.close()
        return null
    }

    /**
     * Delete handler for the contact rows. It removes the tagged contact, saves the map, rebuilds
     * every row and sends a removal SMS. The toast at the end is shown whether or not the tag was
     * found.
     */
    val btnClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            if (contacts_map.containsKey(view.tag)) {
                Log.e("onClick: ", "" + view.tag)
                contacts_map.remove(view.tag)

                contacts_map_string = gson.toJson(contacts_map)
                preferenceUtils.saveString(PreferenceUtils.EMERGENCY_CONTACT_LIST, contacts_map_string)
                // All rows are dropped and rebuilt from storage, because the view being clicked
                // cannot be mapped back to its position otherwise.
                layout_contact_list.removeAllViews()

                displayContactsListTemp()
                sendSMStoEmergencyContactsList(false, "" + view.tag)

            }
            helperClass.toaster(this@UserProfileDetailsActivity, resources.getString(R.string.emergency_contatcs_hace_been_notified))

        }

    }

    /**
     * Asks for a free-text allergy. YES with text adds it to allergies_list, remembers it in
     * dataString and stages it in the editor.
     */
    private fun otherAlertBox() {
        val builder = AlertDialog.Builder(this)
            builder.setTitle("Other")
            builder.setMessage("Enter other type")
        val input = EditText(this)
        input.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT)
        builder.setView(input)

        // Specifying a listener allows you to take an action before dismissing the dialog.
            // The dialog is automatically dismissed when a dialog button is clicked.
            builder.setPositiveButton(
                "YES",
                DialogInterface.OnClickListener { dialog, which ->
                    if (input.getText().toString().length > 0){
                        dataString = input.getText().toString()
                        allergies_list.add(input.getText().toString())

                        editor.putString("otherAlergy", dataString)
                    }
                    else{
                        // YES with no text opens a fresh copy of this dialog and shows a toast, so
                        // the user either enters text or presses NO.
                        otherAlertBox()
                        helperClass.toaster(this@UserProfileDetailsActivity,"please enter the other Type")
                    }
                })

            builder.setNegativeButton(
                "NO",
                DialogInterface.OnClickListener { dialog, which ->
                    dialog.cancel()
                })
            .show()
    }

    /**
     * Same as otherAlertBox for medical complications, remembering the text in medicalValString
     * and staging it under "otherMedical".
     */
    private fun otherMedicalAlertBox() {
        val builder = AlertDialog.Builder(this)
            builder.setTitle("Other")
            builder.setMessage("Enter other type")
        val input = EditText(this)
        input.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT)
        builder.setView(input)


        // Specifying a listener allows you to take an action before dismissing the dialog.
            // The dialog is automatically dismissed when a dialog button is clicked.
            builder.setPositiveButton(
                "YES",
                DialogInterface.OnClickListener { dialog, which ->
                    if (input.getText().toString().length > 0){
                        medicalValString = input.getText().toString()

                        medical_complications_list.add(input.getText().toString())

                        editor.putString("otherMedical", medicalValString)
                    }
                    else{
                        otherMedicalAlertBox()
                        helperClass.toaster(this@UserProfileDetailsActivity,"please enter the other Type")
                    }
                })

            builder.setNegativeButton(
                "NO",
                DialogInterface.OnClickListener { dialog, which ->
                    dialog.cancel()
                })
                .show()

    }

    /**
     * Uploads filePath to "profile/<userId>". Success and failure are reported by toast.
     */
    private fun uploadImage() {
        if (filePath != null) {

            val ref = FirebaseStorage.getInstance().getReference().child("profile/" + userId)
            ref.putFile(filePath!!)
                .addOnSuccessListener(object : OnSuccessListener<UploadTask.TaskSnapshot> {
                    override fun onSuccess(taskSnapshot: UploadTask.TaskSnapshot) {
                        Toast.makeText(this@UserProfileDetailsActivity, "Uploaded", Toast.LENGTH_SHORT).show()
                    }
                })
                .addOnFailureListener(object : OnFailureListener {
                    override fun onFailure(e: Exception) {
                        Toast.makeText(this@UserProfileDetailsActivity, "Failed " + e.message, Toast.LENGTH_SHORT).show()
                    }
                })
                .addOnProgressListener(object : OnProgressListener<UploadTask.TaskSnapshot> {
                    override fun onProgress(taskSnapshot: UploadTask.TaskSnapshot) {
                        // Example: 512 of 2048 bytes transferred gives 25.0.
                        val progress = (100.0 * taskSnapshot.bytesTransferred / taskSnapshot.totalByteCount)
                    }
                })
        }
    }


    /**
     * Keeps the latest fix in location. Requested in getLocationDataValues and removed in
     * onDestroy.
     */
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            location = locationResult.lastLocation

            if(location!=null) {
                Log.d("Location Service", "location update $location")
            }
        }
    }

    /**
     * Removes the callback so the fused provider stops sending updates to this destroyed activity.
     */
    override fun onDestroy() {
        LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(locationCallback)
        super.onDestroy()
    }

    /**
     * Asks GpsUtils to enable GPS, then, if isGPS is already true and there is a network
     * connection, requests location updates after a 3000 ms delay.
     */
    private fun getLocationDataValues() {
        //Check gps is enable or disable

        Log.e("HomeActivity", "onCreate, getLocationAndSubscribe")

        GpsUtils(this).turnGPSOn(object : GpsUtils.onGpsListener {
            override fun gpsStatus(isGPSEnable: Boolean) {
                isGPS = isGPSEnable
            }
        })

        // isGPS is read right after turnGPSOn returns. Updates are requested only if the listener
        // has already reported true by then.
        if (isGPS)
        {
            //Check internet status
            if (helperClass.checkInternetConnection(this)) {
                // Inside the delayed block, updates are requested only if fine location is granted
                // at that moment. LocationRequest.create() supplies the default interval and
                // priority.
                Handler().postDelayed({
                    val locationRequest = LocationRequest.create()
                    val mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
                    if (ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        mFusedLocationClient!!.requestLocationUpdates(
                            locationRequest,
                            locationCallback,
                            null
                        )
                    }
                }, 3000)
            }else{
                helperClass.toaster(this@UserProfileDetailsActivity,resources.getString(R.string.please_check_ur_internet_connection))
            }
        }
    }

    fun saveUserProfileDetails(view: View) {
        saveDeatilData()

    }

    /**
     * Saves the profile and moves to HomeActivity. Image details and the upload happen first and
     * unconditionally, and everything after that depends on the contact count and a non-empty
     * name.
     */
    fun saveDeatilData() {
        // An empty path leaves the stored "user_image" and "isImageSelected" values untouched.
        if (!pickedImgPath.isEmpty()) {

            preferenceUtils.saveString("isImageSelected", "true")
            preferenceUtils.saveString("user_image",pickedImgPath)
        }
        if(filePath!=null)
        {
        uploadImage()


        }

        emergencyContastList = helperClass.getEmergencyContactsList(this@UserProfileDetailsActivity)

        // At least two entries in the list from helperClass are required. Otherwise the
        // no-contacts text turns red with the minimum-contacts message and nothing else is saved.
        if (emergencyContastList.size >= 2) {

            helperClass.toaster(this@UserProfileDetailsActivity,resources.getString(R.string.profile_hasbeen_updated_successfully))
            // The success toast and the done flag are written before the name is checked, so the
            // flag is set even when the empty-name branch then stops navigation.
            preferenceUtils.saveBoolean("user_profile_details_done", true)
            if (!full_name_view!!.getText().toString().isEmpty())
            {

                preferenceUtils.saveString("user_name", full_name_view!!.getText().toString())
                val handler = Handler()
                // After 10 ms the staged editor changes (blood group, both lists and the "other"
                // texts) are committed synchronously, and HomeActivity is started.
                handler.postDelayed({
                    editor.commit()
                    // Both "Action" values lead to the same result: HomeActivity with an empty
                    // "notification" extra and isTopicsSubscribeStatus set to false.
                    if (intent != null) {
                        if (intent.getStringExtra("Action")
                                .equals("home", ignoreCase = true)
                        ) {
                            val intent = Intent(
                                this@UserProfileDetailsActivity,
                                HomeActivity::class.java
                            )
                            intent.putExtra("notification", "")
                            HomeActivity.isTopicsSubscribeStatus = false
                            startActivity(intent)
                        } else {
                            val intent = Intent(
                                this@UserProfileDetailsActivity,
                                HomeActivity::class.java
                            )
                            intent.putExtra("notification", "")
                            HomeActivity.isTopicsSubscribeStatus = false
                            startActivity(intent)
                        }
                    }
                }, 10)
            }
            else{
                helperClass.toaster(this@UserProfileDetailsActivity, resources.getString(R.string.name_is_required))
            }
        } else {
            no_contacts_text.visibility = View.VISIBLE
            no_contacts_text.text = resources.getString(R.string.add_min_2_contacts)
            no_contacts_text.setTextColor(Color.RED)
            Timber.d("updatevalues")
        }
    }

    /**
     * Discards unsaved edits by finishing and relaunching with the same Intent. The new instance
     * reads the preferences afresh, and the uncommitted editor changes are lost with the old one.
     * Contact changes were already saved and stay.
     */
    fun cancelChanges(view: View) {
        finish()
        overridePendingTransition(0, 0)
        startActivity(intent)
        overridePendingTransition(0, 0)
        Toast.makeText(getApplicationContext(),"Changes are removed",Toast.LENGTH_SHORT).show()

    }

    /**
     * After the bulk request, every permission that is still missing is added to
     * permissionsRejected. If the system allows a rationale for the first of them, a dialog that
     * cannot be dismissed offers to ask again.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            ALL_PERMISSIONS_RESULT -> {
                for (perms in permissionsToRequest) {
                    if (isPermissionMissing(perms)) {
                        permissionsRejected.add(perms)
                    }
                }

                if (permissionsRejected.size > 0) {
                    if (shouldShowRequestPermissionRationale(permissionsRejected[0])) {
                        showMessageOKCancel(
                            resources.getString(R.string.these_permissions_are_mandatory_plz_allow_to_access),
                            DialogInterface.OnClickListener { dialog, which ->
                                requestPermissions(
                                    permissionsRejected.toTypedArray(),
                                    ALL_PERMISSIONS_RESULT
                                )
                            })
                    }
                }
            }
        }
    }


    /**
     * setCancelable(false) means the dialog can only be closed through its OK button.
     */
    private fun showMessageOKCancel(message: String, okListener: DialogInterface.OnClickListener) {
        AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(resources.getString(R.string.ok), okListener)
            .setCancelable(false)
            .create()
            .show()
    }

    /**
     * Sends the contact a notice that they were added or removed, built from the stored user name,
     * a resource sentence, a recommendation line and the app's store page.
     */
    fun sendSMStoEmergencyContactsList(isAdded: Boolean, phone_number: String) {
        // Without the SMS permission nothing is sent (the send would throw) and no toast says so.
        if (isPermissionMissing(Manifest.permission.SEND_SMS)) return
        val message = StringBuilder()

        // Only the added path shows the "contacts have been notified" toast. For removals,
        // btnClickListener shows that toast itself.
        if (isAdded) {
            message.append(preferenceUtils.getStringFromPreference("user_name"," "))

            message.append(" ")
            message.append(resources.getString(R.string.added_you_emergency_contact))
            helperClass.toaster(this@UserProfileDetailsActivity, resources.getString(R.string.emergency_contatcs_hace_been_notified))
        } else{
            message.append(preferenceUtils.getStringFromPreference("user_name"," "))
            message.append(" ")
            message.append(resources.getString(R.string.removed_as_a_emergency_contact))
        }

        val recomendText =
            resources.getString(R.string.i_recommend_using_this_application) + "  HELPX \n"
        message.append(recomendText + "https://play.google.com/store/apps/details?id=in.numel.helpx\n")
        val sms = SmsManager.getDefault()
        // divideMessage splits the text into SMS-sized parts so that a long message can be sent in
        // full as one multipart message.
        sms.sendMultipartTextMessage(
            phone_number,
            null,
            sms.divideMessage(message.toString()),
            null,
            null
        )

    }
}
