/*
 * An input filter that blocks typed or pasted text containing anything other than letters, digits,
 * Chinese characters, whitespace and a fixed set of punctuation, and shows a toast when it does.
 */
package yzhl.com.hzd.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyEditFilterUtils implements InputFilter {
	private Context mContext;

	public MyEditFilterUtils(Context context) {
		this.mContext = context;
	}
	Pattern pattern = Pattern
			.compile("[^-*/%()+,..!?，。！？'\\sa-zA-Z0-9\\u4E00-\\u9FA5_]");// 只允许常用标点、字母、数字和汉字
    @Override  
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {  
		Matcher matcher = pattern.matcher(source);
		// Returning null keeps the insert as it is; returning "" drops all of it, so pasting "ab#"
		// inserts nothing.
		if (!matcher.find()) {
			return null;
		} else {
			MyToastUtils.showToast(mContext, "不能输入特殊符号和表情");
			return "";
		}  
    }  
}
