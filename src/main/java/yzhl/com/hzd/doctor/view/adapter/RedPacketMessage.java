/*
 * A custom RongCloud message that carries three string fields. It travels in two forms. encode
 * writes the fields as a UTF-8 JSON object and the byte[] constructor parses it back.
 * writeToParcel and the Parcel constructor, reached through CREATOR, copy the same fields for
 * parcel transfer. The JSON keys, and the order in which the parcel is read, must match what the
 * writing side produces.
 */
package yzhl.com.hzd.doctor.view.adapter;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * 自定义融云消息类
 */

@MessageTag(value = "app:custom", flag = 3)
public class RedPacketMessage extends MessageContent {

    /**
     * Leaves every field null.
     */
    public RedPacketMessage() {
    }

    /**
     * 根据传进来的参数和属性一一对应
     *
     * @param pattUserId
     * @param pattName
     * @param pattMonNumber
     * @return
     */
    public static RedPacketMessage obtain(String pattUserId, String pattName, String pattMonNumber) {

        // Static factory that calls the three-argument constructor.
        RedPacketMessage msg = new RedPacketMessage(pattUserId, pattName, pattMonNumber);

        return msg;
    }


    public RedPacketMessage(String pattUserId, String pattName, String pattMonNumber) {
        this.pattUserId = pattUserId;
        this.pattName = pattName;
        this.pattMonNumber = pattMonNumber;
    }

    /**
     * Builds a message from bytes produced by encode. It decodes them as UTF-8 and then reads the
     * JSON keys.
     */
    public RedPacketMessage(byte[] data) {

        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // The user id travels under the key pattId. A key that is absent leaves its field
            // null.
            if (jsonObj.has("pattId")) {
                setPattUserId(jsonObj.optString("pattId"));
            }
            if (jsonObj.has("pattName")) {
                setPattName(jsonObj.optString("pattName"));
            }
            if (jsonObj.has("pattMonNumber")) {
                setPattMonNumber(jsonObj.optString("pattMonNumber"));
            }
        } catch (Exception e) {
            // Malformed JSON is only logged, and the message stays with whatever fields were set
            // before the failure.
            Log.e("RedPacketMessage", e.getMessage());
        }

    }


    /**
     * Lets the platform rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<RedPacketMessage> CREATOR = new Parcelable.Creator<RedPacketMessage>() {

        @Override
        public RedPacketMessage createFromParcel(Parcel source) {
            return new RedPacketMessage(source);
        }

        @Override
        public RedPacketMessage[] newArray(int size) {
            return new RedPacketMessage[size];
        }
    };

    /**
     * 读取接口，目的是要从Parcel中构造一个实现了Parcelable的类的实例处理。因为实现类
     * 在这里还是不可知的，所以需要用到模板的方式，继承类名通过模板参数 传入。
     *
     * @param in
     */
    public RedPacketMessage(Parcel in) {

        // Reads the strings in the same order writeToParcel writes them. Reordering either side
        // would shift the values between fields.
        pattUserId = in.readString();
        pattName = in.readString();
        pattMonNumber = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only strings and no file descriptors.
        return 0;
    }

    /**
     * 写入远程接口，目的是将一个实现了Pareclable接口的对象的信息写入一个Pareclable中，
     * 去讲要传输的数据存入到并进行扁平化处理
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pattUserId);
        dest.writeString(pattName);
        dest.writeString(pattMonNumber);
    }

    /**
     * 描述：将该类包含的信息转换为json串，再将该类转换成二进制数组输出。
     *
     * @return
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            // The key names must match the byte[] constructor, including pattId for the user id.
            jsonObj.put("pattId", pattUserId);
            jsonObj.put("pattName", pattName);
            jsonObj.put("pattMonNumber", pattMonNumber);
        } catch (Exception e) {
            Log.e("JSONException", e.getMessage());
        }

        // Stays null if the UTF-8 conversion fails, and that null is returned.
        byte[] data = null;
        try {
            data = jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return data;
    }

    private String pattName;
    private String pattUserId;
    private String pattMonNumber;

    public String getPattName() {
        return pattName;
    }

    public void setPattName(String pattName) {
        this.pattName = pattName;
    }


    public String getPattUserId() {
        return pattUserId;
    }

    public void setPattUserId(String pattUserId) {
        this.pattUserId = pattUserId;
    }

    public String getPattMonNumber() {
        return pattMonNumber;
    }

    public void setPattMonNumber(String pattMonNumber) {
        this.pattMonNumber = pattMonNumber;
    }
}
