/*
 * Drives a resend-code label. Each tick disables the TextView and shows the remaining seconds,
 * with the first two characters in red. On finish it re-enables the label and shows a prompt to
 * fetch the code again. Text and background colors come from color resources.
 */
package com.dalnezo.house.view;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class CodeCountDownTimer extends CountDownTimer {

	private TextView textView;
	Context context;

	public CodeCountDownTimer(Context context, TextView textView, long millisInFuture, long countDownInterval) {
		// 初始时长多加20毫秒
		super(millisInFuture + 20, countDownInterval);
		this.textView = textView;
		this.context = context;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// The cast happens before the division, so 59980 ms gives 59 whole seconds.
		int second = (int) millisUntilFinished / 1000;
		textView.setClickable(false);
		// The subtraction runs before the string concatenation, so with 59 seconds counted the
		// text starts with 58.
		textView.setText(second - 1 + "秒后可重新发送");
		textView.setTextColor(context.getResources().getColor(2131558427));
		textView.setBackgroundColor(context.getResources().getColor(2131558426));
		// The span is built from the text just set and colors characters 0 and 1.
		SpannableString ss = new SpannableString(textView.getText().toString());
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
		ss.setSpan(colorSpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		textView.setText(ss);
	}

	@Override
	public void onFinish() {
		textView.setText("重新获取验证码");
		textView.setClickable(true);
		textView.setTextColor(context.getResources().getColor(2131558551));
		textView.setBackgroundColor(context.getResources().getColor(2131558550));
	}
}
