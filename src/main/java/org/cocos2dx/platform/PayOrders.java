/*
 * Holds one payment order parsed from a JSON string. The constructor copies whichever known keys
 * are present into fields and keeps the raw text for getJsonData. Absent keys leave int fields at
 * 0 and String fields at "". Everything else in the class is a plain getter or setter.
 */
package org.cocos2dx.platform;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOrders 
{
    /**
     * The constructor never fills this field, dzUserName or dzCallbackInfo; they change only
     * through their setters.
     */
    private int dzProjectId;
    private int dzUserId;
    private int dzPayType;	
    private int dzPayAmount;
    private int dzPropsType;
    private int dzPropsId;
    private int dzFeedId;
    private String dzStrFeedId = "";
    private String dzUserName = "";
    private String dzExtData = "";
    private String dzVersion = "";
    private String dzCallbackInfo = "";
    private String shopMsg = "";
    private int dzGameId;
    private String mJsonData = "";
    
    public PayOrders(String jsonStr)
    {
    	JSONObject jsonData = null;
    	// A null or empty string returns at once, leaving every field at its default and
    	// getJsonData returning "".
    	if (TextUtils.isEmpty(jsonStr))
    	{
    		return;
    	}

    	try
    	{
    		// Invalid JSON throws here, before setJsonData, so the raw text is kept only when it
    		// parses as an object.
    		jsonData = new JSONObject(jsonStr);
    		this.setJsonData(jsonStr);

    		// JSON keys do not all match field names: proType fills dzPropsType, proId fills
    		// dzPropsId and thirdFeeId fills dzFeedId. getInt also accepts numeric strings, so
    		// "amount":"600" gives 600.
    		if (jsonData.has("userId"))
    		{
    			this.setDzUserId(jsonData.getInt("userId"));
    		}
    		if (jsonData.has("proType"))
    		{
    			this.setDzPropsType(jsonData.getInt("proType"));
    		}
    		if (jsonData.has("proId"))
    		{
    			this.setDzPropsId(jsonData.getInt("proId"));
    		}
    		if (jsonData.has("amount"))
    		{
    			this.setDzPayAmount(jsonData.getInt("amount"));
    		}
    		if (jsonData.has("payType"))
    		{
    			this.setDzPayType(jsonData.getInt("payType"));
    		}
    		if (jsonData.has("thirdFeeId"))
    		{
    			this.setDzFeedId(jsonData.getInt("thirdFeeId"));
    		}
    		if (jsonData.has("strFeedId"))
    		{
    			this.setDzStrFeedId(jsonData.getString("strFeedId"));
    		}
    		if (jsonData.has("version"))
    		{
    			this.setDzVersion(jsonData.getString("version"));
    		}
    		if (jsonData.has("extData"))
    		{
    			this.setDzExtData(jsonData.getString("extData"));
    		}
    		if (jsonData.has("shopMsg"))
    		{
    			this.setShopMsg(jsonData.getString("shopMsg"));
    		}
			if (jsonData.has("gameId"))
    		{
    			this.setDzGameId(jsonData.getInt("gameId"));
    		}
    	}
    	catch( JSONException e )
    	{
    		// A value of the wrong type, such as "userId":"abc", throws from getInt. Fields set
    		// before that key keep their values and later ones stay at their defaults.
    		e.printStackTrace();
    	}
    }
    
    public int getDzProjectId() {
		return dzProjectId;
	}
	public void setDzProjectId(int dzProjectId) {
		this.dzProjectId = dzProjectId;
	}
	public int getDzUserId() {
		return dzUserId;
	}
	public void setDzUserId(int dzUserId) {
		this.dzUserId = dzUserId;
	}
	public int getDzPayType() {
		return dzPayType;
	}
	public void setDzPayType(int dzPayType) {
		this.dzPayType = dzPayType;
	}
	public int getDzPayAmount() {
		return dzPayAmount;
	}
	public void setDzPayAmount(int dzPayAmount) {
		this.dzPayAmount = dzPayAmount;
	}
	public int getDzPropsType() {
		return dzPropsType;
	}
	public void setDzPropsType(int dzPropsType) {
		this.dzPropsType = dzPropsType;
	}
	public int getDzPropsId() {
		return dzPropsId;
	}
	public void setDzPropsId(int dzPropsId) {
		this.dzPropsId = dzPropsId;
	}
	public int getDzFeedId() {
		return dzFeedId;
	}
	public void setDzFeedId(int dzFeedId) {
		this.dzFeedId = dzFeedId;
	}
	public String getDzStrFeedId() {
		return dzStrFeedId;
	}
	public void setDzStrFeedId(String dzStrFeedId) {
		this.dzStrFeedId = dzStrFeedId;
	}
	public String getDzUserName() {
		return dzUserName;
	}
	public void setDzUserName(String dzUserName) {
		this.dzUserName = dzUserName;
	}
	public String getDzExtData() {
		return dzExtData;
	}
	public void setDzExtData(String dzExtData) {
		this.dzExtData = dzExtData;
	}
	public String getDzVersion() {
		return dzVersion;
	}
	public void setDzVersion(String dzVersion) {
		this.dzVersion = dzVersion;
	}
	public String getDzCallbackInfo() {
		return dzCallbackInfo;
	}
	public void setDzCallbackInfo(String dzCallbackInfo) {
		this.dzCallbackInfo = dzCallbackInfo;
	}
	
	public void setJsonData(String mJsonData) {
		this.mJsonData = mJsonData;
	}
	
	public String getShopMsg() {
		return shopMsg;
	}
	
	public void setShopMsg(String shopMsg) {
		this.shopMsg = shopMsg;
	}
	
	public String getJsonData()
	{
		return mJsonData;
	}

    public void setDzGameId(int dzGameId) {
		this.dzGameId = dzGameId;
	}
	
	public int getDzGameId() {
		return dzGameId;
	}
	
}
