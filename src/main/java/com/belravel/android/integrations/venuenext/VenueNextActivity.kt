/*
 * Hosts the VenueNext web SDK inside an Android activity: it turns launch options into one SDK
 * screen, and it routes login and SSO steps through the app's third-party integration manager.
 * buildIntent copies YCUrl query parameters into private extras. onCreate reads them into fields,
 * keeping the defaults for blank values, and navigateAfterInitialization then picks a product,
 * wallet, order-history, menu or login flow, or hands a deep-link Uri to the SDK. The wallet and
 * login flows set the showWallet flag before asking for a login intent or a profile. The listener
 * callbacks newYCLoginIntentAvailable, onActivityResult and newVNUserAvailable read that flag to
 * choose between the wallet and the stored url. VenueNextIntegration.context is a shared
 * MutableContextWrapper that points at this activity only while it lives.
 */
package com.belravel.android.integrations.venuenext

import android.content.Context
import android.content.Intent
import android.content.MutableContextWrapper
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.venuenext.vnwebsdk.VNNavigationController
import com.venuenext.vnwebsdk.VenueNextWeb
import com.venuenext.vnwebsdk.models.User
import com.venuenext.vnwebsdk.protocol.VNNavigationControllerInterface
import com.venuenext.vnwebsdk.types.ProductType
import com.venuenext.vnwebsdk.types.ServiceType
import com.venuenext.vnwebsdk.types.VNWebPageType
import com.belravel.common.android.bus.events.TicketMasterLogOutEvent
import com.belravel.common.android.thirdparty.YinzThirdPartyIntegrationManager
import com.belravel.common.android.ui.menu.YinzMenuActivity
import com.belravel.common.android.util.DLog
import com.belravel.common.android.util.RxBus
import com.belravel.common.android.util.YCUrl
import com.belravel.android.integrations.venuenext.VenueNextIntegration.VenueNextExperienceType
import kotlin.jvm.JvmStatic
import rx.Subscription

/**
 * Acts as the SDK's navigation listener, through the vnFinish callbacks, and as the integration
 * listener whose callbacks receive a login intent or a resolved VenueNext user.
 */
class VenueNextActivity : YinzMenuActivity(), VNNavigationControllerInterface, VenueNextIntegration.VNIntegrationListener {

    private val TAG = "VenueNext"

    private lateinit var rootView: View
    /**
     * The string options start empty and are replaced only by a non-blank extra, so a missing or
     * blank extra keeps the default.
     */
    private var menuID : String? = ""
    private var featureID : String? = ""
    private var segment : String? = ""
    private var title : String? = ""
    private var accessToken : String? = ""
    private var includeAccessToken : Boolean? = false
    /**
     * Defaults to food, so an intent without a product type opens the F&B flow.
     */
    private var productType : String = ProductType.FOOD.value
    private var eventID : String? = null
    /**
     * "none" makes launchFNBFlow call showFnB without a service type.
     */
    private var deliveryType : String = "none"
    private var loginProvider: String? = null
    private var url : String? = null
    private var loginRequired : Boolean = false
    /**
     * Selects the outcome of the login round trip: true leads to the wallet, false leads to the
     * stored url. The launch flows and onActivityResult write it, and the user and login-intent
     * callbacks read it.
     */
    private var showWallet = false
    /**
     * Distinct request codes let onActivityResult know whether a login was started for the wallet
     * or for the url flow, so it can restore showWallet.
     */
    private val VN_LOGIN_REQUEST_CODE = 10
    private val VN_LOGIN_YCURL_REQUEST_CODE = 11
    private var logOutSubscription: Subscription? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each new instance points the shared wrapper at itself, and onDestroy points it back at
        // the application context.
        VenueNextIntegration.context = MutableContextWrapper(this)
        setContentView(R.layout.venue_next_activity)
        rootView = findViewById(R.id.venue_next_fragment)

        // The same non-blank check is repeated for each extra, so an empty string from buildIntent
        // never overwrites a default.
        if(!intent.getStringExtra(EXTRA_VN_MENU_ID).isNullOrBlank()) menuID = intent.getStringExtra(EXTRA_VN_MENU_ID)
        if(!intent.getStringExtra(EXTRA_VN_AUTH_FEATURE_ID).isNullOrBlank()) featureID = intent.getStringExtra(EXTRA_VN_AUTH_FEATURE_ID)
        if(!intent.getStringExtra(EXTRA_VN_PROFILE_SEGMENT).isNullOrBlank()) segment = intent.getStringExtra(EXTRA_VN_PROFILE_SEGMENT)
        if(!intent.getStringExtra(EXTRA_VN_TITLE).isNullOrBlank()) title = intent.getStringExtra(EXTRA_VN_TITLE)
        // String.toBoolean is true only for "true" in any case, so "TRUE" gives true and "yes" or
        // "1" gives false.
        if(!intent.getStringExtra(EXTRA_INCLUDE_ACCESS_TOKEN).isNullOrEmpty())
            includeAccessToken = intent.getStringExtra(EXTRA_INCLUDE_ACCESS_TOKEN)?.toBoolean()
        if(!intent.getStringExtra(EXTRA_VN_DELIVERY_TYPE).isNullOrEmpty())
            // The non-empty check on the line above guarantees a non-null value for the !!
            // operator.
            deliveryType = intent.getStringExtra(EXTRA_VN_DELIVERY_TYPE)!!

        if(!intent.getStringExtra(EXTRA_VN_EVENT_ID).isNullOrEmpty())
            eventID = intent.getStringExtra(EXTRA_VN_EVENT_ID)

        // Unlike the other extras, this one is checked only for null, so an empty provider string
        // is kept. The value is also pushed to VenueNextIntegration when it is null, which
        // replaces any earlier provider.
        if(intent.getStringExtra(EXTRA_VN_LOGIN_PROVIDER) != null)
            loginProvider = intent.getStringExtra(EXTRA_VN_LOGIN_PROVIDER)
        VenueNextIntegration.loginProvider = loginProvider

        if(!intent.getStringExtra(EXTRA_VN_URL).isNullOrEmpty())
            url = intent.getStringExtra(EXTRA_VN_URL)
        // buildIntent always writes this extra, as false when the query parameter is missing.
        if(intent.hasExtra(EXTRA_VN_LOGIN_REQUIRED_BOOLEAN))
            loginRequired = intent.getBooleanExtra(EXTRA_VN_LOGIN_REQUIRED_BOOLEAN,false)

        var experienceType = VenueNextExperienceType.PRODUCT
        if(!intent.getStringExtra(EXTRA_VN_EXPERIENCE_TYPE).isNullOrBlank())
            // The extra must match an enum constant name after uppercasing, so "wallet" becomes
            // WALLET. valueOf throws IllegalArgumentException for any other name.
            experienceType = VenueNextExperienceType.valueOf(intent.getStringExtra(EXTRA_VN_EXPERIENCE_TYPE)!!.uppercase())

        if(!intent.getStringExtra(EXTRA_VN_PRODUCT_TYPE).isNullOrBlank()){
            // Matching is case-insensitive, and "merch" and "merchandise" both map to MERCHANDISE.
            // Any unrecognised value, such as "drinks", falls back to FOOD, so productType always
            // holds one of three values.
            when(intent.getStringExtra(EXTRA_VN_PRODUCT_TYPE)?.lowercase()){
                "food"->{productType = ProductType.FOOD.value}
                "experience"->{productType = ProductType.EXPERIENCE.value}
                "merch" -> {productType = ProductType.MERCHANDISE.value}
                "merchandise" -> {productType = ProductType.MERCHANDISE.value}
                else -> {productType = ProductType.FOOD.value}
            }
        }

        if (VenueNextIntegration.initialized) {
            // The expression is true when the listener list is null or empty: null?. gives null,
            // and null != false is true. A non-empty list gives false != false, so analytics are
            // configured only once per set of listeners.
            if((VenueNextWeb.analyticsListeners?.isNullOrEmpty() != false)){
                DLog.v(TAG,"Configure Analytics")
                VenueNextWeb.configureAnalytics(VenueNextAnalyticsInterface())
            }
        }
        navigateAfterInitialization(experienceType)

        VNNavigationController.addNavigationListener(this)
        // A ticketing logout published on the bus also logs out of the SSO session. onDestroy
        // unsubscribes.
        logOutSubscription = RxBus.getInstance().register(
                TicketMasterLogOutEvent::class.java,
                { _ ->
                    VenueNextIntegration.ycSSOLogout()
                })

    }


    override fun onDestroy() {
        logOutSubscription?.unsubscribe()
        // The base context is reset only if the shared wrapper still wraps this activity. A
        // wrapper already claimed by a newer instance is left alone, and this instance stops being
        // held after destruction.
        VenueNextIntegration.context.let {
            if (it.baseContext === this) it.setBaseContext(applicationContext)
        }
        // Clearing the listeners makes the next onCreate find an empty list and configure
        // analytics again.
        VenueNextWeb.clearAnalyticsListeners()
        super.onDestroy()
    }

    /**
     * Does nothing until VenueNextIntegration is initialized. A Uri under VN_INTENT takes
     * precedence over the experience type, and any exception from either path is logged rather
     * than rethrown.
     */
    private fun navigateAfterInitialization(experienceType : VenueNextExperienceType) {
        if(!VenueNextIntegration.initialized) {
            return
        }

        try {
            if (intent.hasExtra(VN_INTENT)) {
                DLog.v(TAG,"Handle intent ${intent.getParcelableExtra<Uri>(VN_INTENT)}")
                handleIntent(intent.getParcelableExtra(VN_INTENT))
            } else {
                DLog.v(TAG,"No intent, launch flows")
                // Experience types not listed in the when fall into the else branch, and no screen
                // is opened for them.
                when(experienceType){
                    VenueNextExperienceType.PRODUCT -> {
                        launchProductFlow()
                        DLog.v(TAG,"launch product flow")
                    }
                    VenueNextExperienceType.WALLET->{
                        launchWalletFlow()
                        DLog.v(TAG,"launch wallet flow")
                    }
                    VenueNextExperienceType.ORDER->{
                        launchOrderHistoryFlow()
                        DLog.v(TAG,"launch order history flow")
                    }
                    VenueNextExperienceType.MENU->{
                        launchMenuFlow()
                        DLog.v(TAG,"launch menu flow")
                    }
                    VenueNextExperienceType.LOGIN->{
                        launchLogInFlow()
                        DLog.v(TAG,"launch Login flow")
                    }
                    VenueNextExperienceType.VN_VERSION->{
                        toastVNVersion()
                        DLog.v(TAG,"Toast VN version")
                    }
                    else -> {
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG,"Configuration error", e)
        }
    }

    //--- Launch flows ---

    private fun launchProductFlow() {
        // Because onCreate only ever assigns the three ProductType values, exactly one branch
        // runs. Exceptions are caught so that a failed launch leaves an empty activity.
        try{
            if(productType == ProductType.MERCHANDISE.value) launchMerchandiseFlow()
            else if(productType == ProductType.FOOD.value) launchFNBFlow()
            else if(productType == ProductType.EXPERIENCE.value) launchExperienceFlow()
            DLog.v(TAG,"Successfully launching VN product flow: "+productType)
        }catch(e: Exception){
            DLog.v(TAG,"Error launching VN product flow "+productType)
            e.printStackTrace()
        }

    }
    private fun launchMerchandiseFlow(){
        // A non-blank menuID opens that specific menu; otherwise the general merchandise screen
        // opens.
        if(!menuID.isNullOrBlank()) VNNavigationController.showMerchandiseMenu(menuID!!,this)
        else VNNavigationController.showMerchandise(this)
    }

    private fun launchFNBFlow(){
        if(!menuID.isNullOrBlank()) VNNavigationController.showFnBMenu(menuID!!,this)
        else {
            // Delivery type is compared in lower case, so "Pickup" selects ServiceType.PICKUP. A
            // value other than none, pickup or delivery matches no branch, and no screen is
            // opened.
            when(deliveryType.lowercase()){
                "none"-> {VNNavigationController.showFnB(this)}
                "pickup"->{VNNavigationController.showFnB(ServiceType.PICKUP,this)}
                "delivery"->{VNNavigationController.showFnB(ServiceType.DELIVERY,this)}
            }
        }
    }

    private fun launchExperienceFlow(){
        // eventID may be null here when the extra was absent or empty.
        if(!menuID.isNullOrBlank()) VNNavigationController.showExperienceMenu(menuID!!,eventID,this)
        else VNNavigationController.showExperiences(this)
    }

    private fun toastVNVersion(){
    }

    private fun launchOrderHistoryFlow(){
        try{
            VNNavigationController.showOrderHistory(this)
            DLog.v(TAG,"Successfully launching VN order history flow")
        }catch(e: Exception){
            DLog.v(TAG,"Error launching VN order history flow")
            e.printStackTrace()
        }
    }

    private fun launchMenuFlow(){
        try{
            // This flow needs a menuID; when it is blank, nothing is shown.
            if(!menuID.isNullOrBlank()) {
                VNNavigationController.showFnBMenu(menuID!!,this)
                DLog.v(TAG,"Successfully launching VN menu flow")
            }
        }catch(e: Exception){
            DLog.v(TAG,"Error launching VN menu flow $e")
        }
    }

    private fun launchLogInFlow(){
        // Clearing showWallet makes a later user callback or login result continue to the url
        // instead of the wallet.
        showWallet = false
        //return if deeplink invalid (featureID and segment crucial for SSO)
        if(loginRequired){
            // Only the required-login path needs featureID and segment for SSO. Without either one
            // the flow stops and the activity stays empty.
            if(TextUtils.isEmpty(featureID) || TextUtils.isEmpty(segment)) return
            launchSSOFlow()
        }else{
            // When login is optional, a logged-in user still has the profile fetched first, so the
            // url opens from newVNUserAvailable. A logged-out user gets the url opened at once.
            if(YinzThirdPartyIntegrationManager.getLoginStatus()){
                fetchSSOProfile()
            }else if(!url.isNullOrBlank()){
                launchDeepLink(url!!)
            }
        }
    }

    private fun launchWalletFlow() {
        // Setting showWallet first means the wallet is shown once a user becomes available,
        // whether the user was already logged in or logs in now.
        showWallet = true
        //if not logged in, start the SSO flow
        if(!YinzThirdPartyIntegrationManager.getLoginStatus()){
            //return if deeplink invalid (featureID and segment crucial for SSO)
            if(TextUtils.isEmpty(featureID) || TextUtils.isEmpty(segment)) return
            launchSSOFlow()
        //If logged in, fetch the user profile.
        }else fetchSSOProfile()
    }

    /**
     * Chooses between asking for a login intent (logged out) and fetching the profile (logged in).
     * Both branches end in the listener callbacks.
     */
    private fun launchSSOFlow(){
        if(!YinzThirdPartyIntegrationManager.getLoginStatus()){
            startLoginFlow()
        }else{
            fetchSSOProfile()
        }
    }

    private fun launchDeepLink(url:String){
        if(!url.isNullOrBlank()){
            val uri: Uri = Uri.parse(url)
            // yc- scheme links with host "vn" are handled in place
            if ((uri.host == "vn") && (uri.scheme?.startsWith("yc-") == true)) {
                handleIntent(uri)
                return
            }
            Log.v(TAG,"VN Launching VN deep link: email:" + VenueNextWeb.getCurrentUser()?.email + ", deeplink: "+url)
            val intent = Intent(Intent.ACTION_VIEW)
            val urlBuilder = Uri.parse(url).buildUpon()
            urlBuilder.appendQueryParameter("featureID",featureID)
            urlBuilder.appendQueryParameter("segment",segment)
            intent.data = urlBuilder.build()
            startActivity(intent)
        }
    }

    companion object{
        /**
         * Maps a YCUrl to this activity's extras. Missing query parameters become null string
         * extras, which onCreate treats as absent. loginProvider is written only when present, and
         * loginRequired is stored as a boolean parsed with toBoolean.
         */
        @JvmStatic
        fun buildIntent(ctx : Context, ycurl : YCUrl, type : String) : Intent {
            val intent = Intent(ctx, VenueNextActivity::class.java)
            intent.putExtra(EXTRA_VN_PRODUCT_TYPE, ycurl.getQueryParameter("productType"))
            intent.putExtra(EXTRA_VN_EXPERIENCE_TYPE, type)
            intent.putExtra(EXTRA_VN_MENU_ID, ycurl.getQueryParameter("menuID"))
            intent.putExtra(EXTRA_VN_EVENT_ID, ycurl.getQueryParameter("eventID"))
            intent.putExtra(EXTRA_VN_AUTH_FEATURE_ID, ycurl.getQueryParameter("featureID"))
            intent.putExtra(EXTRA_VN_PROFILE_SEGMENT, ycurl.getQueryParameter("segment"))
            intent.putExtra(EXTRA_VN_TITLE, ycurl.getQueryParameter("title"))
            intent.putExtra(EXTRA_INCLUDE_ACCESS_TOKEN, ycurl.getQueryParameter("includeAccessToken"))
            intent.putExtra(EXTRA_VN_DELIVERY_TYPE,ycurl.getQueryParameter("deliveryType"))

            if(ycurl.hasQueryParameter("loginProvider"))
                intent.putExtra(EXTRA_VN_LOGIN_PROVIDER,ycurl.getQueryParameter("loginProvider"))

            intent.putExtra(EXTRA_VN_URL,ycurl.getQueryParameter("url"))
            intent.putExtra(EXTRA_VN_LOGIN_REQUIRED_BOOLEAN,ycurl.getQueryParameter("loginRequired").toBoolean())

            return intent
        }

        /**
         * Public key for a parcelable Uri extra. When it is present, navigateAfterInitialization
         * hands that Uri to handleIntent instead of launching a flow.
         */
        const val VN_INTENT = "VenueNext Deeplink data"

        /**
         * These keys are private, so only buildIntent writes the extras that onCreate reads.
         */
        private const val EXTRA_VN_PRODUCT_TYPE : String = "Venue Next product type"
        private const val EXTRA_VN_EXPERIENCE_TYPE : String = "Venue Next flow type"
        private const val EXTRA_VN_MENU_ID : String = "Venue Next menu id"
        private const val EXTRA_VN_AUTH_FEATURE_ID : String = "VenueNext auth lockout view feature ID"
        private const val EXTRA_VN_PROFILE_SEGMENT : String = "VenueNext profile segment"
        private const val EXTRA_VN_TITLE : String = "VenueNext Page Title"
        private const val EXTRA_INCLUDE_ACCESS_TOKEN : String = "VenueText include ticketing access token"
        private const val EXTRA_VN_DELIVERY_TYPE : String = "Venue Next F&B delivery type"
        private const val EXTRA_VN_EVENT_ID : String = "Venue Next event id"
        private const val EXTRA_VN_URL : String = "Venue Next deep link url"
        private const val EXTRA_VN_LOGIN_REQUIRED_BOOLEAN: String = "Venue Next log in require"
        private const val EXTRA_VN_LOGIN_PROVIDER: String = "Venue Next login provider"

        private const val EXTRA_VN_TM_NEW_ACC_MGR : String = "Venue Next TM new account manager"
        private const val EXTRA_VN_TM_TEAM_NAME : String = "Venue Next TM team name"
        private const val EXTRA_VN_TM_EXP_API_KEY : String = "Venue Next TM exp API key"
        private const val EXTRA_VN_TM_EXP_API_VERSION : String = "Venue Next TM exp API version"
        private const val EXTRA_VN_TM_BRANDING_COLOR : String = "Venue Next TM branding color"
        private const val EXTRA_VN_TM_HOST_KEY : String = "Venue Next TM host key"
        
    }


    override fun hideorshowTitlebar(): Boolean{
        return false
    }

    /**
     * Both request codes come from newYCLoginIntentAvailable. On RESULT_OK the profile is fetched
     * only if featureID and segment are both non-empty, with showWallet restored from the code. A
     * cancelled login closes the activity, and other result codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == VN_LOGIN_REQUEST_CODE){
            when(resultCode) {
                RESULT_OK -> {
                    if((!featureID.isNullOrEmpty()) && (!segment.isNullOrEmpty())){
                        showWallet = true
                        fetchSSOProfile()
                    }
                }
                RESULT_CANCELED -> {
                    DLog.v(TAG,"Login to access wallet")
                    finish()
                }
                else -> {
                }
            }
        }else if(requestCode == VN_LOGIN_YCURL_REQUEST_CODE){
            when(resultCode) {
                RESULT_OK -> {
                    if((!featureID.isNullOrEmpty()) && (!segment.isNullOrEmpty())){
                        showWallet = false
                        fetchSSOProfile()
                    }
                }
                RESULT_CANCELED -> {
                    DLog.v(TAG,"VN Login onActivityResult (VN_LOGIN_YCURL_REQUEST_CODE) - RESULT_CANCELED")
                    finish()
                }
                else -> {
                }
            }
        }

    }

    //-- SSO Method --

    @Deprecated(level = DeprecationLevel.HIDDEN,message = "Depecrated after TMPSDK 2.2 update")
    private fun fetchNonSSOProfile(showWallet: Boolean) {}

    @Deprecated(level = DeprecationLevel.HIDDEN,message = "Depecrated after TMPSDK 2.2 update")
    private fun launchNonSSOFlow(showWallet: Boolean){}

    /**
     * Asks for the SSO profile of the current segment, passing the current login status.
     * newVNUserAvailable is the listener callback that continues once a user is available.
     */
    private fun fetchSSOProfile() {
        DLog.v(TAG,"Fetch SSO profile")
        YinzThirdPartyIntegrationManager.requestYCProfileForSegment(segment, YinzThirdPartyIntegrationManager.getLoginStatus(), null)
    }

    private fun obtainAXSFlashSeatsID(): Long?{
        return null
    }

    /**
     * Requests a login intent for featureID. newYCLoginIntentAvailable is the listener callback
     * that starts it for a result.
     */
    private fun startLoginFlow() {
        DLog.v(TAG,"Start Login/SSO flow")
        YinzThirdPartyIntegrationManager.requestYCLoginIntent(
                this,
                featureID,
                null,
                false,
                null,
                false
        );
    }

    private fun showWallet(){
        DLog.v(TAG,"Show wallet flow")
        VNNavigationController.showWallet(this)
    }

    private fun handleIntent(url: Uri?) {
        if (url != null) {
            DLog.v(TAG,"Deeplink Uri: "+url)
            val parameters = url.queryParameterNames
            // drop the SSO parameters before handing the link to VenueNext
            val uriBuilder = url.buildUpon().clearQuery()
            parameters.forEach { key ->
                if ((key != "featureID") && (key != "segment")) {
                    uriBuilder.appendQueryParameter(key, url.getQueryParameter(key))
                }
            }
            val updatedURL = uriBuilder.build()
            DLog.v(TAG,"New Deeplink Uri: "+updatedURL)
            if ((updatedURL != null && VenueNextWeb.canHandleDeepLink(updatedURL))) {
                VenueNextWeb.handleDeepLink(rootView, updatedURL, this)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A reused instance reads the new intent's data Uri, not the VN_INTENT extra that onCreate
        // uses.
        handleIntent(intent?.data)
    }

    override fun populateTitlebar() {
        super.populateTitlebar()
        if (!title.isNullOrBlank()) {
            setTitle(title)
        }
    }


    override fun onResume(){
        // Guarantees that getIntent() is non-null before the base class resumes, substituting an
        // empty Intent.
        if(getIntent() == null){
            intent = Intent()
        }
        getIntent().putExtras(intent.extras ?: Bundle())
        super.onResume()
    }

    /**
     * The SDK's finish callback closes this activity; the page-type overload below only logs.
     */
    override fun vnFinish() {
        DLog.v(TAG,"VN finish callback")
        finish()
    }

    override fun vnFinish(pageType: VNWebPageType, originClass: String) {
        Log.v(TAG, "VN vnFinish - pageType:${pageType}, originClass: $originClass")
    }

    override fun vnDidDismissWebView(pageType: VNWebPageType) {
    }

    /**
     * The user is stored in the SDK before either the wallet or the url is opened, so both
     * continue with the signed-in user. With showWallet false and a blank url, nothing further
     * happens.
     */
    override fun newVNUserAvailable(user: User) {
        VenueNextWeb.setUser(user)
        Log.v(TAG,"VN setting the User: email:" + VenueNextWeb.getCurrentUser()?.email)
        Log.v(TAG,"VN setting the User: id:" + VenueNextWeb.getCurrentUser()?.id)
        Log.v(TAG,"VN setting the User: provider:" + VenueNextWeb.getCurrentUser()?.provider)
        if (showWallet) {
            showWallet()
        } else if(!url.isNullOrBlank()) {
            launchDeepLink(url!!)
        }
    }

    override fun newYCLoginIntentAvailable(intent: Intent) {
        // The request code records which flow asked for the login, so onActivityResult can set
        // showWallet again before fetching the profile.
        if(showWallet){
            startActivityForResult(intent,VN_LOGIN_REQUEST_CODE)
        }else{
            startActivityForResult(intent,VN_LOGIN_YCURL_REQUEST_CODE)

        }
    }
}
