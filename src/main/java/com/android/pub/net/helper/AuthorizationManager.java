/*
 * Keeps the signed-in user's session and profile in static fields backed by one shared-preferences
 * file, so values survive restarts. Most getters read the file only while the static copy is still
 * null or zero, then return the cached value; setters write both the field and the file. The app
 * token, DES key, user name, password, mobile number and auto-login flag go through encryptSave on
 * write and decryptGet on read, while the other values are stored as plain text. clear wipes the
 * fields and the file but writes the mobile number back.
 */
package com.android.pub.net.helper;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.pub.business.bean.UserBean;
import com.android.pub.util.app.SharedUtil;
import com.android.pub.util.java.NumberUtils;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.screen.LogUtil;
import com.android.pub.util.screen.ScreenManager;
import com.android.pub.util.secret.DES3D;

/**
 * 授权管理
 */
public class AuthorizationManager
{
	/** 设置是否第一次登录 */
	private static boolean isThisLogin = false;

	/**
	 * String caches for profile values; for the lazy getters, null means the value has not yet
	 * been loaded from the file.
	 */
	private static String appToken, desKey, userName, nickName, userDesc, userType,
			passWord, mobile, realName, userHeaderId, avatar, sex, icf, hospitalId, userId;
	public static String qrCode;
	/**
	 * Zero marks age, weight and height as unloaded for their lazy getters, so a real value of 0
	 * makes them read the file on every call.
	 */
	private static int age;
	private static int patientType,patientId;
	private static float weight, height;

	/**
	 * Read by isLogin: while true, a saved auto-login no longer counts as being logged in.
	 */
	public static boolean isChangePassword = false;

	/**
	 * Every read and write in this class goes to this preferences file; the SHARED_* constants
	 * below are the keys inside it.
	 */
	public static String SHARED_FILE = "shared";
	public static String SHARED_APPTOKEN = "apptoken";
	public static String SHARED_DESKEY = "deskey";
	public static String SHARED_USER_NAME = "userName";
	public static String SHARED_NICK_NAME = "nickName";

	public static String SHARED_PATIENT_TYPE = "patientType";
	public static String SHARED_PASSWORD = "password";
	public static String SHARED_USER_ID = "userId";
	public static String SHARED_SEX = "sex";
	public static String SHARED_LOGIN_TOKEN = "loginToken";
	public static String SHARED_AUTO_LOGIN = "auto_login";
	public static String SHARED_REALLY_NAME = "realy_name";
	public static String SHARED_USER_HEAHER_ID = "userHeaderId";
	public static String SHARED_USER_MOBILE = "mobile";
	public static String SHARED_QRCODE = "qrCode";
	public static String SHARED_WEIGHT = "weight";
	public static String SHARED_HEIGHT = "height";
	public static String SHARED_AVATAR = "avatar";
	public static String SHARED_USER_TYPE="userType";
	public static String SHARED_AGE ="age";
	public static String SHARED_ICF="icf";
	public static String SHARED_PATTID="patientId";
	public static String SHARED_HOS_ID="hospatialID";

	/**
	 * Key passed to DES3D by both encryptSave and decryptGet, so entries already saved are read
	 * back with whatever this value currently is.
	 */
	public static String defaultKey ="PLACEHOLDER_DES3_KEY_24C";

	private static String loginToken;
	/**
	 * A Boolean rather than a boolean so that null can mean the flag has not been read yet; clear
	 * resets it to null.
	 */
	private static Boolean isAutoLogin;

	/**
	 * Reads and decrypts the stored token on every call and ignores the cached appToken, so it
	 * reflects only what is in the file.
	 */
	public static boolean isAuthorization(Context context)
	{
		return !TextUtils.isEmpty(decryptGet(SharedUtil.getString(context, SHARED_FILE, SHARED_APPTOKEN)));
	}

	public static void clear(Context context)
	{
		nickName = null;
		realName = null;
		userId = null;
		userHeaderId = null;
		userDesc = null;
		appToken = null;
		icf = null;
		age=0;
		qrCode=null;
		passWord = null;
		userName = null;
		desKey = null;
		loginToken = null;
		isAutoLogin = null;
		isThisLogin = false;
		sex = null;
		avatar = null;
		userType = null;
		weight = 0;
		height = 0;
		patientType = 0;
		patientId = 0;
		// getMobile has to run before the file is cleared. Because mobile itself is not nulled
		// above, it returns the cached number if one is held, and otherwise decrypts the stored
		// one.
		String phone = getMobile(context);
		SharedUtil.clear(context, SHARED_FILE);
		if (phone != null)
		{
			mobile = phone;
			SharedUtil.putString(context, SHARED_FILE, SHARED_USER_MOBILE, encryptSave(mobile));
		}
	}

	// 设置第一次启动登录
	public static void setIsThisLogin(boolean is)
	{
		isThisLogin = is;
	}

	public static String getAppToken(Context context)
	{
		if (appToken == null)
		{
			// If this yields null, the file is consulted again on the next call.
			appToken = decryptGet(SharedUtil.getString(context, SHARED_FILE, SHARED_APPTOKEN));
		}
		return appToken;
	}

	public static String getDesKey(Context context)
	{
		if (desKey == null)
		{
			desKey = decryptGet(SharedUtil.getString(context, SHARED_FILE, SHARED_DESKEY));
		}
		return desKey;
	}

	public static String getUserName(Context context)
	{
		if (userName == null)
		{
			userName = decryptGet(SharedUtil.getString(context, SHARED_FILE, SHARED_USER_NAME));
		}
		return userName;
	}

	public static String getUserAge(Context context) {
		// With no stored age this returns "0"; a stored non-numeric string makes parseInt throw
		// NumberFormatException.
		if(age==0){
			String ageStr=SharedUtil.getString(context, SHARED_FILE,SHARED_AGE);
			if(!StringUtil.isNullOrEmpty(ageStr)){
				age=Integer.parseInt(ageStr);
			}
		}
			return String.valueOf(age);
	}
	public static String getUserIcf(Context context) {
		if(icf==null){
			icf=SharedUtil.getString(context, SHARED_FILE,SHARED_ICF);
		}
		// String.valueOf turns a null icf into the text "null" rather than returning null.
		return String.valueOf(icf);
	}

	public static String getPassword(Context context)
	{
		// Not cached: the password is decrypted from the file on every call.
		return decryptGet(SharedUtil.getString(context, SHARED_FILE, SHARED_PASSWORD));
	}

	public static void setUserName(Context context, String name)
	{
		userName = name;
		SharedUtil.putString(context, SHARED_FILE, SHARED_USER_NAME, encryptSave(name));
	}

	public static String getRealyName(Context context) {
		if(realName==null){
			// The real name is stored as plain text, unlike the encrypted user name.
			realName=SharedUtil.getString(context,SHARED_FILE,SHARED_REALLY_NAME);
		}
		return realName;
	}
	public static void setRealName(Context context,String realName){
		// A null name is ignored, so this cannot be used to erase the stored name.
		if(realName!=null){
			AuthorizationManager.realName=realName;
			SharedUtil.putString(context,SHARED_FILE,SHARED_REALLY_NAME,realName);
		}

	}
	public static String getUserHeaderId(Context context)
	{
		if (userHeaderId == null)
		{
			userHeaderId = SharedUtil.getString(context, SHARED_FILE, SHARED_USER_HEAHER_ID);
		}
		return userHeaderId;
	}

	public static void setUserHeaderId(Context context, String userHeaderId)
	{
		AuthorizationManager.userHeaderId = userHeaderId;
		SharedUtil.putString(context, SHARED_FILE, SHARED_USER_HEAHER_ID, userHeaderId);
	}

	public static void setUserAge(Context context, int age) {
		AuthorizationManager.age=age;
		SharedUtil.putString(context,SHARED_FILE,SHARED_AGE, age +"");
	}
	public static Integer getUserId(Context context)
	{
		if (userId == null)
		{
			userId = SharedUtil.getString(context, SHARED_FILE, SHARED_USER_ID);
		}
		// Returns -1 when no id is stored, and isAutoLogin depends on that value; a non-numeric
		// stored id throws NumberFormatException.
		return StringUtil.isNullOrEmpty(userId) ? -1 : Integer.parseInt(userId);
	}

	public static String getLoginToken(Context context)
	{
		if (loginToken == null)
		{
			String token = SharedUtil.getString(context, SHARED_FILE, SHARED_LOGIN_TOKEN);
			loginToken = decryptGet(token);
		}
		return loginToken;
	}

	public static boolean isLogin(Context context)
	{
		if (isAutoLogin == null)
		{
			// Any decrypted value other than "Y", including a missing entry, gives false.
			isAutoLogin = "Y".equals(decryptGet(SharedUtil.getString(context, SHARED_FILE, SHARED_AUTO_LOGIN)));
		}
		// Example: after a restart isThisLogin is false, so a stored "Y" alone decides, unless
		// isChangePassword has been set to true.
		return isThisLogin || (isAutoLogin && !isChangePassword);
	}

	public static void setAutoLogin(Context context, boolean isAutologin)
	{
		isAutoLogin = isAutologin;
		if (isAutologin)
		{
			SharedUtil.putString(context, SHARED_FILE, SHARED_AUTO_LOGIN, encryptSave("Y"));
		}
		else
		{
			SharedUtil.putString(context, SHARED_FILE, SHARED_AUTO_LOGIN, encryptSave("N"));
		}
	}

	/**
	 * Copies a UserBean into the fields and the file. Null strings and an age of 0 are skipped, so
	 * earlier stored values survive, while weight, height, patientType and patientId are always
	 * overwritten, even with 0. The user name and mobile both come from the phone, and userId and
	 * patientId both come from getPatientId.
	 */
	public static void saveUserInfo(Context context, UserBean userBean)
	{
		// String.valueOf never returns null, so the userId and sex checks below always pass.
		String userId = String.valueOf(userBean.getPatientId());
		String sex = String.valueOf(userBean.getSex());
		String userName = userBean.getPhone();
		String password = userBean.getPassword();
		String mobile = userBean.getPhone();
		String realName = userBean.getRealname();
		String qrCode = userBean.getQrCode();
		String avatar = userBean.getAvatar();
		int age=userBean.getAge();
		int patientId=userBean.getPatientId();
		String icf=userBean.getIcf();
		float weight=userBean.getWeight();
		float height=userBean.getHeight();
		//用户默认患者类型
		int patientType=userBean.getPatientType();
		//用户默认的姓名
		String nickname=userBean.getNickname();
		if(age!=0){
			AuthorizationManager.age=age;
			SharedUtil.putString(context,SHARED_FILE,SHARED_AGE,String.valueOf(age));
		}
		if(icf!=null)
		{
			AuthorizationManager.icf=icf;
			SharedUtil.putString(context,SHARED_FILE,SHARED_ICF,icf);
		}
		if (userId != null)
		{
			AuthorizationManager.userId = userId;
			SharedUtil.putString(context, SHARED_FILE, SHARED_USER_ID, userId);
		}
		if (sex != null)
		{
			AuthorizationManager.sex = sex;
			SharedUtil.putString(context, SHARED_FILE, SHARED_SEX, sex);
		}
		if (userName != null)
		{
			AuthorizationManager.userName = userName;
			SharedUtil.putString(context, SHARED_FILE, SHARED_USER_NAME, encryptSave(userName));
		}
		if (password != null)
		{
			AuthorizationManager.passWord = password;
			SharedUtil.putString(context, SHARED_FILE, SHARED_PASSWORD, encryptSave(password));
		}
		if (mobile != null)
		{
			AuthorizationManager.mobile = mobile;
			SharedUtil.putString(context, SHARED_FILE, SHARED_USER_MOBILE, encryptSave(mobile));
		}
		if (realName != null)
		{
			AuthorizationManager.realName = realName;
			SharedUtil.putString(context, SHARED_FILE, SHARED_REALLY_NAME, realName);
		}
		if (qrCode != null)
		{
			AuthorizationManager.qrCode = qrCode;
			SharedUtil.putString(context, SHARED_FILE, SHARED_QRCODE, qrCode);
		}
		if (avatar != null) {
			AuthorizationManager.avatar = avatar;
			SharedUtil.putString(context, SHARED_FILE, SHARED_AVATAR, avatar);
		}
		// No guard here: a bean weight or height of 0 replaces the stored value, and getWeight or
		// getHeight will then treat it as unloaded.
		AuthorizationManager.weight=weight;
		SharedUtil.putString(context, SHARED_FILE, SHARED_WEIGHT,NumberUtils.toString(weight));
		AuthorizationManager.height=height;
		SharedUtil.putString(context, SHARED_FILE, SHARED_HEIGHT,NumberUtils.toString(height));

		AuthorizationManager.patientType=patientType;
		SharedUtil.putString(context, SHARED_FILE, SHARED_PATIENT_TYPE,patientType+"");

		if (nickname != null) {
			AuthorizationManager.nickName = nickname;
			SharedUtil.putString(context, SHARED_FILE, SHARED_NICK_NAME, nickname);
		}
		Log.i("devlog", "hahah"+patientId+"............");
		AuthorizationManager.patientId=patientId;
		SharedUtil.putString(context, SHARED_FILE, SHARED_PATTID, patientId+"");

	}



	public static float getWeight(Context context) {
		if(weight==0){
			// The stored string is converted by NumberUtils.toSmallFloat, the counterpart of
			// NumberUtils.toString used by the setters.
			weight= NumberUtils.toSmallFloat(SharedUtil.getString(context, SHARED_FILE, SHARED_WEIGHT));
			LogUtil.debug("AuthorizationManager", "weight==" + weight);
		}
		return weight;
	}
	public static float getHeight(Context context){
		if(height==0){
			height= NumberUtils.toSmallFloat(SharedUtil.getString(context, SHARED_FILE, SHARED_HEIGHT));
			LogUtil.debug("AuthorizationManager", "height==" + height);
		}
		return height;
	}

	public static String getUserType(Context context) {
		if(userType==null){
			userType=decryptGet(SharedUtil.getString(context, SHARED_FILE, SHARED_USER_TYPE));
			LogUtil.debug("AuthorizationManager", "userType==" + userType);
		}
		return userType;
	}

	public static String getAvatar(Context context) {
		if (avatar == null) {
			avatar = SharedUtil.getString(context, SHARED_FILE, SHARED_AVATAR);
			// The avatar is stored in plain text; the log tag text does not match the field being
			// loaded.
			LogUtil.debug("AuthorizationManager", "qrCode==" + avatar);
		}
		return avatar;
	}
	public static void setAvatar(Context context,String avatar){
		if (avatar != null) {
			AuthorizationManager.avatar = avatar;
			LogUtil.debug("AuthorizationManager", "qrCode==" + avatar);
			SharedUtil.putString(context, SHARED_FILE, SHARED_AVATAR, avatar);
		}
	}

	public static String getSex(Context context) {
		if (sex == null) {
			sex = SharedUtil.getString(context, SHARED_FILE, SHARED_SEX);
			LogUtil.debug("AuthorizationManager", "qrCode==" + sex);
		}
		return sex;
	}
	public static void setSex(Context context,String sex){
		// Unlike setAvatar, this has no null guard, so a null sex is written through.
		AuthorizationManager.sex=sex;
		SharedUtil.putString(context,SHARED_FILE,SHARED_SEX,sex);
	}

	public static void setHeight(Context context, float height) {
		AuthorizationManager.height=height;
		SharedUtil.putString(context,SHARED_FILE,SHARED_HEIGHT,NumberUtils.toString(height));
	}
	public static void setWeight(Context context, float weight) {
		AuthorizationManager.weight=weight;
		SharedUtil.putString(context,SHARED_FILE,SHARED_WEIGHT,NumberUtils.toString(weight));
	}

	public static String getQrCode(Context context)
	{
		if (qrCode == null)
		{
			// qrCode is public, so direct assignments elsewhere change the cache without touching
			// the file.
			qrCode = SharedUtil.getString(context, SHARED_FILE, SHARED_QRCODE);
			LogUtil.debug("AuthorizationManager", "qrCode==" + qrCode);
		}
		return qrCode;
	}

	public static String getMobile(Context context)
	{
		if (mobile == null)
		{
			// Decrypts the value written by encryptSave in saveUserInfo and clear.
			mobile = decryptGet(SharedUtil.getString(context, SHARED_FILE, SHARED_USER_MOBILE));
			LogUtil.debug("AuthorizationManager", "mobile==" + mobile);
		}
		return mobile;
	}

	//获取nickName
	public static String getNickName(Context context) {
		// Stored in plain text. An empty stored name is cached as-is and is not re-read.
		if (nickName == null) {
			nickName = SharedUtil.getString(context, SHARED_FILE, SHARED_NICK_NAME);

		}
		return nickName;
	}
	public static void setNickName(Context context,String nickname) {
		if (nickname != null) {
			nickName=nickname;
			SharedUtil.putString(context,SHARED_FILE,SHARED_NICK_NAME,nickname);
		}

	}
    //设置用户默认的绑定类型
  	public static void setPatientType(Context context,int patientType) {
  		// Zero is ignored, so a type of 0 can never overwrite a stored type.
  		if(patientType!=0){
		   AuthorizationManager.patientType=patientType;
		   SharedUtil.putString(context,SHARED_FILE,SHARED_PATIENT_TYPE,patientType+"");
		}
    }
  	
  //获取用户默认的绑定类型
	public static int getPatientType(Context context) {
		// Reads the file on every call. If the entry is missing or non-numeric, parseInt fails and
		// the cached patientType, which starts at 0, is returned.
		String type=SharedUtil.getString(context, SHARED_FILE, SHARED_PATIENT_TYPE);
		try{
			patientType=Integer.parseInt(type);
		}catch(Exception e){
			// 无效值时保留缓存的类型
		}
		return patientType;
  }
   public static void setUserIcf(Context context,String icf){
		if(icf!=null){
			AuthorizationManager.icf=icf;
			SharedUtil.putString(context,SHARED_FILE,SHARED_ICF,icf);
		}
   }
   public static int getUserPatientId(Context context){
	   // Not cached: the file is read on every call, and 0 is returned when nothing is stored.
	   String pidStr=SharedUtil.getString(context,SHARED_FILE,SHARED_PATTID);
	   Log.i("devlog1111111111", String.valueOf(pidStr));
	   int pid=0;
	  if(!StringUtil.isNullOrEmpty(pidStr)){
		  pid=Integer.parseInt(pidStr);
	  }
		return pid;
   }
	public static String getUserDesc()
	{
		// userDesc is held only in memory, so it is lost on restart and nulled by clear.
		return userDesc;
	}

	public static void setUserDesc(String userDesc)
	{
		AuthorizationManager.userDesc = userDesc;
	}

	// 保存用户ID,设置自动登录属性
	public static void saveUserIdAndIsAuto(Context context, String userId, boolean isAuto)
	{
		// The id is written in plain text, while the flag is encrypted as "Y" or "N", the same as
		// in setAutoLogin, so isLogin can read it.
		AuthorizationManager.userId = userId;
		isAutoLogin = isAuto;
		SharedUtil.putString(context, SHARED_FILE, SHARED_USER_ID, userId);
		if (isAuto)
		{
			SharedUtil.putString(context, SHARED_FILE, SHARED_AUTO_LOGIN, encryptSave("Y"));
		}
		else
		{
			SharedUtil.putString(context, SHARED_FILE, SHARED_AUTO_LOGIN, encryptSave("N"));
		}
	}

	// 缓存appToken,desKey
	public static void saveAppTokenAndDesKey(Context context, String appToken, String desKey)
	{
		// Both values are encrypted in the file; isAuthorization later checks the stored token.
		AuthorizationManager.appToken = appToken;
		AuthorizationManager.desKey = desKey;
		SharedUtil.putString(context, SHARED_FILE, SHARED_APPTOKEN, encryptSave(appToken));
		SharedUtil.putString(context, SHARED_FILE, SHARED_DESKEY, encryptSave(desKey));
	}

	public static void saveAppToken(Context context, String appToken)
	{
		AuthorizationManager.appToken = appToken;
		SharedUtil.putString(context,SHARED_FILE,SHARED_APPTOKEN,encryptSave(appToken));
	}
  public static void saveHosPotialId(Context context,String hosPitalId){
	  // The hospital id is written in plain text and not cached in the hospitalId field.
	  SharedUtil.putString(context,SHARED_FILE,SHARED_HOS_ID,hosPitalId);

  }
  public static String getSaveHosPotial(Context context){
	   return SharedUtil.getString(context,SHARED_FILE,SHARED_HOS_ID);

  }
	public static boolean isAutoLogin(Context context)
	{
		// Answers only whether a user id is stored: the -1 from getUserId gives false, and any
		// other id gives true. The saved auto-login flag is not consulted.
		int id = getUserId(context);
		if (id == -1)
		{
			return false;
		}
		else
			return true;

	}

	private static void initScreen(Context context)
	{
		// Calls ScreenManager.init only when the context is an Activity; other contexts are left
		// alone.
		if (context instanceof Activity)
		{
			Activity activity = (Activity) context;
			ScreenManager.init(activity);
		}
		else if (context instanceof TabActivity)
		{
			TabActivity tabActivity = (TabActivity) context;
			ScreenManager.init(tabActivity);
		}

	}
	private static String encryptSave(String str) {
		// Null or empty input is returned unchanged. If encryption throws, the stack trace is
		// printed and the plain text is returned, so the value is stored unencrypted.
		if (!TextUtils.isEmpty(str)) {
			try {
				str = DES3D.encrypt(str, defaultKey);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return str;
	}

	private static String decryptGet(String str) {
		// Null or empty input is returned unchanged. If decryption throws, the stored text is
		// returned as it is.
		if (!TextUtils.isEmpty(str)) {
			try {
				str = DES3D.decrypt(str, defaultKey);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return str;
	}

}
