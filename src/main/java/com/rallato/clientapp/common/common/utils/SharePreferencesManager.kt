/*
 * Keeps the app's settings in Android SharedPreferences through one singleton. The init method
 * must run first: it keeps the Application and opens "rallato_common" into mSharedPreferences,
 * which most getters and savers share. Friend-apply counts and login data live in their own files,
 * each opened on first use. A lazy property opens "app_version" for the version helpers, which go
 * through small private put and get helpers. Every write uses apply, so the new value can be read
 * at once while the disk write happens later.
 */
package com.rallato.clientapp.common.common.utils

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.rallato.clientapp.common.common.url.HostUrls
import com.rallato.clientapp.vendor.utils.JsonUtils
import com.rallato.clientapp.vendor.utils.getVersionCode

/**
 * 设置SharedPreferences
 */
object SharePreferencesManager {

    /**
     * Set only by init. Any method that reaches this before init throws
     * UninitializedPropertyAccessException. Methods that use mSharedPreferences!! without a null
     * check throw NullPointerException instead.
     */
    private lateinit var application: Application

    /**
     * Call this once before any other method, with the process Application, so the files are not
     * tied to an Activity's lifecycle.
     */
    fun init(application: Application) {
        this.application = application
        // Runs after the assignment above because it reads application to open the file.
        initDefaultPreferences()
    }

    /* spf缓存 */
    private var mSharedPreferences: SharedPreferences? = null
    /**
     * Opened as "friendapply" the first time either friend-apply method runs. It holds one Int per
     * account key.
     */
    private var friendApplySharedPreferences: SharedPreferences? = null
    /**
     * Opened as "logininfo" on first use by the login, token and leave-office savers. Those keys
     * never mix with rallato_common.
     */
    private var loginInfoPreferences: SharedPreferences? = null
    /**
     * The lazy block runs on first access, so init must already have run. Kotlin's default lazy is
     * synchronized, so concurrent first calls still open the file once.
     */
    private val versionPreferenceLazy: SharedPreferences by lazy {
        application.getSharedPreferences("app_version", Context.MODE_PRIVATE)
    }

    private fun initDefaultPreferences() {
        // "rallato_common" is the normal backing file. The lazy checks in later methods only open
        // another file when this field is still null.
        mSharedPreferences = application.getSharedPreferences("rallato_common", Context.MODE_PRIVATE)
    }


    /**
     * 保存添加好友次数
     */
    fun saveFriendApplyTimes(curAccount: String?, times: Int) {
        // Stores the count under the account string itself. For example,
        // saveFriendApplyTimes("a1", 3) makes getFriendApplyTimes("a1") return 3.
        if (friendApplySharedPreferences == null) {
            friendApplySharedPreferences =
                application.getSharedPreferences("friendapply", Context.MODE_PRIVATE)
        }
        val editor = friendApplySharedPreferences!!.edit()
        editor.putInt(curAccount, times)
        editor.apply()
    }

    /**
     * 是否注册
     */
    fun saveIsRegister(isRegister: Boolean) {
        // Has no null guard, so it depends on init having set mSharedPreferences.
        val editor = mSharedPreferences!!.edit()
        editor.putBoolean("is_register", isRegister)
        editor.apply()
    }

    /**
     * 跳过
     */
    fun saveSkipCreate(isSkip: Boolean) {
        // Once init has run, this field is non-null and no method here resets it. In that case
        // this guard and the ones like it are skipped, and the write goes to rallato_common.
        if (mSharedPreferences == null) {
            mSharedPreferences = application.getSharedPreferences("rallato_common", Context.MODE_PRIVATE)
        }
        val editor = mSharedPreferences!!.edit()
        editor.putBoolean("skip", isSkip)
        editor.apply()
    }

    /**
     * 是否第一次启动
     */
    fun setFirst(isFirst: Boolean) {
        val editor = mSharedPreferences!!.edit()
        editor.putBoolean("is_first", isFirst)
        editor.apply()
    }

    /**
     * 保存BaseUrl
     */
    fun saveCustomBaseUrl(baseUrl: String?) {
        // Passing null to putString removes the key. getCustomBaseUrl then falls back to the
        // release host again.
        if (mSharedPreferences == null) {
            mSharedPreferences = application.getSharedPreferences("customBaseUrl", Context.MODE_PRIVATE)
        }
        mSharedPreferences!!.edit().putString("customBaseUrl", baseUrl).apply()
    }

    /**
     * 保存BaseUrlType
     */
    fun saveCustomBaseUrlType(type: String?) {
        if (mSharedPreferences == null) {
            mSharedPreferences = application.getSharedPreferences("customBaseUrlType", Context.MODE_PRIVATE)
        }
        mSharedPreferences!!.edit().putString("customBaseUrlType", type).apply()
    }

    /**
     * 获取h5 CRM的BaseUrl
     */
    fun getCustomH5CrmUrl(): String {
        if (mSharedPreferences == null) {
            mSharedPreferences = application.getSharedPreferences("customH5CRMUrl", Context.MODE_PRIVATE)
        }
        // Returns the saved CRM URL, or HostUrls' release CRM host when nothing is saved or the
        // value was cleared with null.
        return mSharedPreferences!!.getString("customH5CRMUrl", HostUrls.getCrmHost("release", false))!!
    }

    fun getCustomH5HostUrl(): String {
        if (mSharedPreferences == null) {
            mSharedPreferences = application.getSharedPreferences("customH5HostUrl", Context.MODE_PRIVATE)
        }
        return mSharedPreferences!!.getString("customH5HostUrl", HostUrls.getApph5Host("release", false))!!
    }

    /**
     * 保存h5BaseUrl
     */
    fun saveCustomH5ConsultUrl(url: String?) {
        if (mSharedPreferences == null) {
            mSharedPreferences = application.getSharedPreferences("customH5ConsultUrl", Context.MODE_PRIVATE)
        }
        mSharedPreferences!!.edit().putString("customH5ConsultUrl", url).apply()
    }

    /**
     * 获取邮箱短信频率
     */
    fun getEmailFrequency(): String {
        // Returns "" until saveEmailFrequency has stored its JSON string. Callers must treat "" as
        // "not set".
        return mSharedPreferences!!.getString("emailFrequency", "")!!
    }

    /**
     * 是否第一次提现
     */
    fun getFirstWithdrawal(): Boolean {
        // Reads true until saveFirstWithdrawal writes false. No method here writes true back.
        return mSharedPreferences!!.getBoolean("first_withdrawal", true)
    }

    /**
     * 保存h5BaseUrl
     */
    fun saveCustomH5HostUrl(url: String?) {
        // Shares the key "customH5HostUrl" with getCustomH5HostUrl, which falls back to the
        // release app H5 host when this is saved as null.
        if (mSharedPreferences == null) {
            mSharedPreferences = application.getSharedPreferences("customH5HostUrl", Context.MODE_PRIVATE)
        }
        mSharedPreferences!!.edit().putString("customH5HostUrl", url).apply()
    }

    /**
     * 获取本地缓存的地址信息,没有时返回默认城市
     */
    fun getLocalAddressInfo(): Pair<String, String> {
        // A missing key and a stored empty string both end up as "" here. They take the default
        // branch below.
        val addressInfoStr: String = mSharedPreferences!!.getString("FRAME_LOCAL_ADDRESS", "") ?: ""
        return if (addressInfoStr.isNotEmpty()){
            // If parsing yields null or something that is not a Pair, the as? cast gives null and
            // the same fixed default pair is returned.
            JsonUtils.JsonParser.fromJson(addressInfoStr,Pair::class.java) as? Pair<String, String> ?: ("深圳市" to "440300")
        }else{
            "深圳市" to "440300"
        }
    }

    /**
     * 保存短信频率
     */
    fun saveEmailFrequency(json: String) {
        // Stores the raw string unchanged. getEmailFrequency returns it without parsing.
        val editor = mSharedPreferences!!.edit()
        editor.putString("emailFrequency", json)
        editor.apply()
    }

    /**
     * 公司和人本地信息缓存
     */
    fun getLocalCompanyExpendInfo(): String {
        // Returns "" both when nothing is saved and when the stored value is null.
        return mSharedPreferences!!.getString("local_company_expend_info", "") ?: ""
    }

    /**
     * 公司和人本地信息缓存
     */
    fun saveLocalCompanyExpendInfo(data: String) {
        val editor = mSharedPreferences!!.edit()
        editor.putString("local_company_expend_info", data)
        editor.apply()
    }

    /**
     * 判断是否是第一次进入app
     */
    fun isFirst(): Boolean {
        // Defaults to true, so a fresh install counts as first launch until setFirst(false) is
        // called.
        return mSharedPreferences!!.getBoolean("is_first", true)
    }

    /**
     * 设置提现标志
     */
    fun saveFirstWithdrawal() {
        // Takes no argument and can only mark the first withdrawal as done.
        val editor = mSharedPreferences!!.edit()
        editor.putBoolean("first_withdrawal", false)
        editor.apply()
    }

    /**
     * 保存h5BaseUrl
     */
    fun saveCustomH5ContractUrl(h5ContractUrl: String?) {
        if (mSharedPreferences == null) {
            mSharedPreferences = application.getSharedPreferences("customH5ContractUrl", Context.MODE_PRIVATE)
        }
        // Saving null removes the key, so getCustomH5ContractUrl falls back to the release
        // contract host.
        mSharedPreferences!!.edit().putString("customH5ContractUrl", h5ContractUrl).apply()
    }

    /**
     * 保存h5BaseUrl
     */
    fun saveCustomH5CrmUrl(url: String?) {
        if (mSharedPreferences == null) {
            mSharedPreferences = application.getSharedPreferences("customH5CRMUrl", Context.MODE_PRIVATE)
        }
        mSharedPreferences!!.edit().putString("customH5CRMUrl", url).apply()
    }

    /**
     * 公司信息
     */
    fun saveLocalCompanyAddressInfo(data: String) {
        val editor = mSharedPreferences!!.edit()
        editor.putString("local_company_address_info", data)
        editor.apply()
    }

    /**
     * 存储当前的版本号
     */
    fun saveVersion(name: String) {
        // The version code is stored per name. The key "versionCode_" + name goes into the same
        // shared file as the other settings.
        if (mSharedPreferences == null) {
            mSharedPreferences = application.getSharedPreferences("qzd_config", Context.MODE_PRIVATE)
        }
        val editor = mSharedPreferences!!.edit()
        val spfKey = "versionCode_" + name
        // Application is not a String, so this calls the imported getVersionCode, not this
        // object's String overload. For example, saveVersion("home") stores the installed code
        // under "versionCode_home".
        editor.putInt(spfKey, getVersionCode(application))
        editor.apply()
    }

    /**
     * 获取添加好友次数
     */
    fun getFriendApplyTimes(curAccount: String?): Int {
        if (friendApplySharedPreferences == null) {
            friendApplySharedPreferences =
                application.getSharedPreferences("friendapply", Context.MODE_PRIVATE)
        }
        // Returns 0 for an account that was never saved.
        return friendApplySharedPreferences!!.getInt(curAccount, 0)
    }

    fun getCustomH5ConsultUrl(): String {
        if (mSharedPreferences == null) {
            mSharedPreferences = application.getSharedPreferences("customH5ConsultUrl", Context.MODE_PRIVATE)
        }
        // Falls back to HostUrls' release Mc host when no consult URL is stored.
        return mSharedPreferences!!.getString("customH5ConsultUrl", HostUrls.getMcHost("release", false))!!
    }

    fun getCustomH5ContractUrl(): String {
        if (mSharedPreferences == null) {
            mSharedPreferences = application.getSharedPreferences("customH5ContractUrl", Context.MODE_PRIVATE)
        }
        // Uses ?: "" rather than !!, so a null result becomes "" instead of throwing.
        return mSharedPreferences!!.getString("customH5ContractUrl", HostUrls.getContractHost("release", false)) ?: ""
    }

    /**
     *@description服务云saas网址
     */
    fun getCustomH5ServiceSaasUrl(): String {
        if (mSharedPreferences == null) {
            mSharedPreferences = application.getSharedPreferences("customH5ServiceSaasUrl", Context.MODE_PRIVATE)
        }
        // Unlike the other H5 getters, this has no host default. It returns "" until a URL is
        // saved.
        return mSharedPreferences!!.getString("customH5ServiceSaasUrl", "") ?: ""
    }

    /**
     * 获取最近记录的创建时间
     */
    fun getLatestCreateTime(): Long {
        if (mSharedPreferences == null) {
            mSharedPreferences = application.getSharedPreferences("LATEST_CREATE_TIME", Context.MODE_PRIVATE)
        }
        // Returns 0 until saveLatestCreateTime has stored a time.
        return mSharedPreferences!!.getLong("LATEST_CREATE_TIME", 0)
    }

    /**
     * 将Boolean值保存到SharedPreferences
     *
     * @param key   Boolean值的key
     * @param value 要存的Boolean值
     */
    fun putBooleanPreferences(key: String, value: Boolean) {
        // Generic boolean store under a caller key. getBooleanPreferences and getBooleanPreference
        // read it back with a default of false.
        if (mSharedPreferences == null) {
            mSharedPreferences = application.getSharedPreferences(key, Context.MODE_PRIVATE)
        }
        val editor = mSharedPreferences!!.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    /**
     * 保存隐私 通知声音信息
     *
     * @param noticeVoice
     * @param isOpen
     */
    fun saveNoticeVoice(noticeVoice: String, isOpen: Boolean) {
        // The switch name itself is the key. For example, saveNoticeVoice("voice", true) is later
        // read with getBooleanPreferences("voice").
        if (mSharedPreferences == null) {
            mSharedPreferences = application.getSharedPreferences(noticeVoice, Context.MODE_PRIVATE)
        }
        val editor = mSharedPreferences!!.edit()
        editor.putBoolean(noticeVoice, isOpen)
        editor.apply()
    }

    /**
     * 获取公司信息
     */
    fun getLocalCompanyAddressInfo(): String {
        // Returns "" until saveLocalCompanyAddressInfo has run.
        return mSharedPreferences!!.getString("local_company_address_info", "")!!
    }

    /**
     * 获取视频是否自动播放的设置
     */
    fun getVideoAutoPlayerSetting(): Int {
        if (mSharedPreferences == null) {
            mSharedPreferences = application.getSharedPreferences("NICE_VIDEO_AUTO_PLAYER_SETTING", Context.MODE_PRIVATE)
        }
        // Returns 3 when no setting has been saved.
        return mSharedPreferences!!.getInt("autoSetting", 3)
    }

    /**
     * 保存h5BaseUrl
     */
    fun saveCustomH5AppServiceUrl(url: String?) {
        if (mSharedPreferences == null) {
            mSharedPreferences = application.getSharedPreferences("customH5AppServiceUrl", Context.MODE_PRIVATE)
        }
        mSharedPreferences!!.edit().putString("customH5AppServiceUrl", url).apply()
    }

    /**
     * 保存h5 案件管理的BaseUrl
     */
    fun saveCustomH5CaseManagementUrl(url: String?) {
        if (mSharedPreferences == null) {
            mSharedPreferences = application.getSharedPreferences("customH5CaseManagementUrl", Context.MODE_PRIVATE)
        }
        mSharedPreferences!!.edit().putString("customH5CaseManagementUrl", url).apply()
    }

    /**
     *@description 服务云saas url
     */
    fun saveCustomH5ServiceSaasUrl(url: String?) {
        if (mSharedPreferences == null) {
            mSharedPreferences = application.getSharedPreferences("customH5ServiceSaasUrl", Context.MODE_PRIVATE)
        }
        mSharedPreferences!!.edit().putString("customH5ServiceSaasUrl", url).apply()
    }

    /**
     * 记录公司上次展示绑定提示的时间
     */
    fun putLastEmailLastShowBind(commpantId: String, timeMillis: Long) {
        // Key is "account_time_" + id. For example, id "42" stores under "account_time_42". It
        // writes through the shared private long helper.
        putLongPreferences(mSharedPreferences!!, "account_time_$commpantId", timeMillis)
    }

    fun getLastEmailLastShowBind(commpantId: String): Long {
        // Returns 0 for a company whose time was never recorded.
        return mSharedPreferences!!.getLong("account_time_$commpantId", 0)
    }

    /**
     * 将Boolean值从SharedPreferences中读取
     *
     * @param key Boolean值在SharedPreferences中key
     * @return 返回读取的boolean值
     */
    fun getBooleanPreferences(key: String): Boolean {
        // Missing keys read as false, so a switch saved with putBooleanPreferences counts as off
        // until it is written.
        if (mSharedPreferences == null) {
            mSharedPreferences = application.getSharedPreferences(key, Context.MODE_PRIVATE)
        }
        return mSharedPreferences!!.getBoolean(key, false)
    }

    /**
     * 保存是否退出登录信息
     */
    fun saveIsLoginOut(isLoginOut: Boolean) {
        // Kept in logininfo under "loginout", apart from the general settings.
        if (loginInfoPreferences == null) {
            loginInfoPreferences = application.getSharedPreferences("logininfo", Context.MODE_PRIVATE)
        }
        val editor = loginInfoPreferences!!.edit()
        editor.putBoolean("loginout", isLoginOut)
        editor.apply()
    }

    /**
     * 保存隐私 通知震动信息
     *
     * @param noticeVibration
     * @param isOpen
     */
    fun saveNoticeVibration(noticeVibration: String, isOpen: Boolean) {
        // Same scheme as saveNoticeVoice: the name passed in is both the key and the switch.
        if (mSharedPreferences == null) {
            mSharedPreferences = application.getSharedPreferences(noticeVibration, Context.MODE_PRIVATE)
        }
        val editor = mSharedPreferences!!.edit()
        editor.putBoolean(noticeVibration, isOpen)
        editor.apply()
    }

    /**
     * 缓存地址信息
     */
    fun putLocalAddressInfo(pair: Pair<String, String>) {
        // Serializes the pair to JSON. getLocalAddressInfo parses it back.
        val text = JsonUtils.JsonParser.toJson(pair)
        // If serialization returns null, nothing is written and the previous address stays.
        if (text != null) {
            putStringPreferences(mSharedPreferences!!, "FRAME_LOCAL_ADDRESS", text)
        }
    }

    /**
     * Same behavior as getBooleanPreferences: same field, same key, same default of false.
     */
    fun getBooleanPreference(key: String): Boolean {
        if (mSharedPreferences == null) {
            mSharedPreferences = application.getSharedPreferences(key, Context.MODE_PRIVATE)
        }
        return mSharedPreferences!!.getBoolean(key, false)
    }

    fun getVersionCode(name: String): Int {
        if (mSharedPreferences == null) {
            mSharedPreferences = application.getSharedPreferences("qzd_config", Context.MODE_PRIVATE)
        }
        val spfKey = "versionCode_" + name
        // Returns -1 when saveVersion was never called for this name. Callers can tell that case
        // apart from a stored code.
        return mSharedPreferences!!.getInt(spfKey, -1)
    }

    /**
     * 记录上次token刷新时间
     */
    fun saveLastTokenTime(time: Long) {
        if (loginInfoPreferences == null) {
            loginInfoPreferences = application.getSharedPreferences("logininfo", Context.MODE_PRIVATE)
        }
        val editor = loginInfoPreferences!!.edit()
        // Stored in logininfo under "time". saveRefreshTokenInterval stores the day count next to
        // it under "day".
        editor.putLong("time", time)
        editor.apply()
    }

    /**
     * 保存 视频自动播放设置
     */
    fun saveVideoAutoPlayerSetting(autoSetting: Int) {
        if (mSharedPreferences == null) {
            mSharedPreferences = application.getSharedPreferences("NICE_VIDEO_AUTO_PLAYER_SETTING", Context.MODE_PRIVATE)
        }
        // Overwrites the value that getVideoAutoPlayerSetting reads. Without a saved value that
        // getter returns 3.
        mSharedPreferences!!.edit().putInt("autoSetting", autoSetting).apply()
    }

    fun getCustomBaseUrlType(): String {
        if (mSharedPreferences == null) {
            mSharedPreferences = application.getSharedPreferences("customBaseUrlType", Context.MODE_PRIVATE)
        }
        // The default "release" and a stored "release" are handled the same way.
        val type = mSharedPreferences!!.getString("customBaseUrlType", "release")
        // For example, a stored "release" or no value gives "", and a stored "test" gives "test".
        return if ("release" == type) "" else type!!
    }

    fun getCustomH5CaseManagementUrl(): String {
        if (mSharedPreferences == null) {
            mSharedPreferences = application.getSharedPreferences("customH5CaseManagementUrl", Context.MODE_PRIVATE)
        }
        // Falls back to HostUrls' release filing host.
        return mSharedPreferences!!.getString("customH5CaseManagementUrl", HostUrls.getFilingHost("release", false))!!
    }

    fun getCustomH5AppServiceUrl(): String {
        if (mSharedPreferences == null) {
            mSharedPreferences = application.getSharedPreferences("customH5AppServiceUrl", Context.MODE_PRIVATE)
        }
        // Returns "" until saveCustomH5AppServiceUrl stores a URL.
        return mSharedPreferences!!.getString("customH5AppServiceUrl", "") ?: ""
    }

    /**
     * The version helpers use the separate app_version file, so their keys cannot collide with
     * same-named keys in rallato_common.
     */
    fun putVersionStringPreference(key: String, value: String) {
        val sharedPreferences = versionPreferenceLazy
        putStringPreferences(sharedPreferences, key, value)
    }

    fun putVersionBooleanPreference(key: String, value: Boolean) {
        val sharedPreferences = versionPreferenceLazy
        putBooleanInPreferences(sharedPreferences, key, value)
    }

    /**
     * Shared by putLocalAddressInfo and putVersionStringPreference. The file is passed in, so one
     * helper serves several files.
     */
    private fun putStringPreferences(preference: SharedPreferences, key: String, value: String) {
        val editor = preference.edit()
        editor.putString(key, value)
        editor.apply()
    }

    /**
     * 保存刷新token 的间隔天数
     */
    fun saveRefreshTokenInterval(day: Int) {
        // Saved as a whole number of days in logininfo.
        if (loginInfoPreferences == null) {
            loginInfoPreferences = application.getSharedPreferences("logininfo", Context.MODE_PRIVATE)
        }
        val editor = loginInfoPreferences!!.edit()
        editor.putInt("day", day)
        editor.apply()
    }

    /**
     * Only putVersionBooleanPreference uses this.
     */
    private fun putBooleanInPreferences(preference: SharedPreferences, key: String, value: Boolean) {
        val editor = preference.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    fun isHeightVersion(context: Context): Boolean {
        // Compares the installed code with "version_new_code" from app_version. For example,
        // installed 120 and stored 125 give true. With nothing stored the default is 0, so 120 < 0
        // gives false.
        return getVersionCode(context) < getVersionIntPreference("version_new_code", 0)
    }

    fun getCustomBaseUrlOpen(): Boolean {
        if (mSharedPreferences == null) {
            mSharedPreferences = application.getSharedPreferences("customBaseUrlOpen", Context.MODE_PRIVATE)
        }
        // Returns false until saveCustomBaseUrlOpen(true) has run.
        return mSharedPreferences!!.getBoolean("customBaseUrlOpen", false)
    }

    /**
     * 记录最近的创建时间
     */
    fun saveLatestCreateTime(createTime: Long) {
        if (mSharedPreferences == null) {
            mSharedPreferences = application.getSharedPreferences("LATEST_CREATE_TIME", Context.MODE_PRIVATE)
        }
        // Shares the key "LATEST_CREATE_TIME" with getLatestCreateTime.
        mSharedPreferences!!.edit().putLong("LATEST_CREATE_TIME", createTime).apply()
    }

    fun putVersionIntPreference(key: String, value: Int) {
        val sharedPreferences = versionPreferenceLazy
        putIntPreferences(sharedPreferences, key, value)
    }

    fun getVersionIntPreference(key: String, defaultValue: Int?): Int {
        val sharedPreferences = versionPreferenceLazy
        // A null default becomes 0 inside getIntPreferences.
        return getIntPreferences(sharedPreferences, key, defaultValue)
    }

    fun getVersionStringPreference(key: String, defaultValue: String?): String {
        val sharedPreferences = versionPreferenceLazy
        // A null default and a null stored value both come back as "".
        return getStringPreferences(sharedPreferences, key, defaultValue)
    }

    fun getVersionLongPreference(key: String, defaultValue: Long?): Long {
        val sharedPreferences = versionPreferenceLazy
        // A null default becomes 0L, so a missing key reads 0.
        return getLongPreferences(sharedPreferences, key, defaultValue)
    }

    fun getVersionBooleanPreference(key: String, value: Boolean): Boolean {
        val sharedPreferences = versionPreferenceLazy
        // The default is passed through unchanged.
        return getBooleanPreferenceValue(sharedPreferences, key, value)
    }

    private fun putIntPreferences(preference: SharedPreferences, key: String, value: Int) {
        val editor = preference.edit()
        editor.putInt(key, value)
        editor.apply()
    }

    private fun putLongPreferences(preference: SharedPreferences, key: String, value: Long) {
        val editor = preference.edit()
        editor.putLong(key, value)
        editor.apply()
    }

    private fun getIntPreferences(preference: SharedPreferences, key: String, value: Int?): Int {
        // Substitutes 0 for a null default, because SharedPreferences.getInt needs a plain Int.
        return preference.getInt(key, value ?: 0)
    }

    private fun getLongPreferences(preference: SharedPreferences, key: String, value: Long?): Long {
        // Substitutes 0L for a null default before reading.
        return preference.getLong(key, value ?: 0L)
    }

    private fun getStringPreferences(preference: SharedPreferences, key: String, value: String?): String {
        // Both the default and the result are made non-null, so callers never get null.
        return preference.getString(key, value ?: "") ?: ""
    }

    private fun getBooleanPreferenceValue(preference: SharedPreferences, key: String, value: Boolean): Boolean {
        // Just forwards the call, matching the shape of the other private readers.
        return preference.getBoolean(key, value)
    }

    fun getCustomBaseUrl(): String {
        if (mSharedPreferences == null) {
            mSharedPreferences = application.getSharedPreferences("customBaseUrl", Context.MODE_PRIVATE)
        }
        // Falls back to HostUrls' release app host. saveCustomBaseUrl(null) restores this default.
        return mSharedPreferences!!.getString("customBaseUrl", HostUrls.getAppHost("release", false))!!
    }

    fun saveCustomBaseUrlOpen(isOpen: Boolean) {
        if (mSharedPreferences == null) {
            mSharedPreferences = application.getSharedPreferences("customBaseUrlOpen", Context.MODE_PRIVATE)
        }
        // getCustomBaseUrlOpen reads this flag, with a default of false.
        mSharedPreferences!!.edit().putBoolean("customBaseUrlOpen", isOpen).apply()
    }

    /**
     * 记录已离职（离职广播后置为true）
     */
    fun setLeaveOffice(leaveOffice: Boolean) {
        if (loginInfoPreferences == null) {
            loginInfoPreferences = application.getSharedPreferences("logininfo", Context.MODE_PRIVATE)
        }
        // Stored in logininfo under "leaveoffice". No reader for it exists in this object.
        loginInfoPreferences!!.edit().putBoolean("leaveoffice", leaveOffice).apply()
    }

    /**
     * 保存选择的省市区
     */
    fun saveRegionJson(json: String) {
        // Has no null guard and no reader here. It overwrites any earlier region JSON.
        mSharedPreferences!!.edit().putString("region_json", json).apply()
    }

}
