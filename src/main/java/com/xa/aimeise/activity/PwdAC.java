/*
 * Screen for changing the account password: two edit fields feed oldPwd and newPwd, and the save
 * button on the selector bar is enabled only while both values pass the blank and 6–16 checkArea
 * tests. Saving posts a ChangePwdEvent on the default EventBus and closes the screen. onCreate
 * binds the views, then onData fills the bar and registers this activity as text and editor
 * listener on both fields.
 */
package com.xa.aimeise.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xa.aimeise.Mdata;
import com.xa.aimeise.R;
import com.xa.aimeise.box.OperaBox;
import com.xa.aimeise.box.StringBox;
import com.xa.aimeise.ui.MEditText;
import com.xa.aimeise.ui.MTextView;
import com.xa.aimeise.ui.select.SelectorBarView;

import de.greenrobot.event.EventBus;

public final class PwdAC extends BaseAC implements TextWatcher, TextView.OnEditorActionListener {

	@Bind(R.id.acPwdBar)
	public SelectorBarView acPwdBar;
	@Bind(R.id.acPwdName)
	public MTextView acPwdName;
	@Bind(R.id.acPwdOld)
	public MEditText acPwdOld;
	@Bind(R.id.acPwdNew)
	public MEditText acPwdNew;
	public String oldPwd;
	public String newPwd;

	@Override
	public void onCreate() {
		getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
		setContentView(R.layout.ac_pwd);
		ButterKnife.bind(this);
	}

	@Override
	protected void onData() {
		acPwdBar.setSelectorBarBack("返回");
		acPwdBar.setSelectorBarArray(true);
		// The enable state set here is replaced a few lines below by the real check.
		acPwdBar.setSelectorBarCommit(true);
		acPwdBar.setSelectorBarCommit("保存");

		acPwdName.setText("账号: " + Mdata.getInstance().person.getNumber());
		acPwdOld.addTextChangedListener(this);
		acPwdNew.addTextChangedListener(this);
		acPwdOld.setOnEditorActionListener(this);
		acPwdNew.setOnEditorActionListener(this);
		// Same rule as in afterTextChanged, applied once before any typing so the save button
		// matches the stored oldPwd and newPwd from the start.
		acPwdBar.setSelectorBarCommit(
				!StringBox.isBlank(oldPwd) && StringBox.checkArea(oldPwd, 6, 16)
						&& !StringBox.isBlank(newPwd) && StringBox.checkArea(newPwd, 6, 16)
		);

		acPwdOld.requestFocus();
	}

	@Override
	protected void onDestroy() {
		// Unbinding before super nulls the bound views, so nothing may use them after this point.
		ButterKnife.unbind(this);
		super.onDestroy();
	}

	@OnClick(R.id.mdSelectorBarBack)
	public void mdSelectorBarBack() {
		hideKeyboard(this, acPwdBar);
		finish();
	}

	@OnClick(R.id.mdSelectorBarCommit)
	public void mdSelectorBarCommit() {
		// Nothing waits for a reply: the event is posted and the screen closes straight away
		// through the back path, which also hides the keyboard.
		EventBus.getDefault().post(new OperaBox.ChangePwdEvent(oldPwd, newPwd));
		mdSelectorBarBack();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Both fields are reread on every edit, whichever one changed, because one listener serves
		// both; save is enabled only if neither value is blank and checkArea accepts each with
		// bounds 6 and 16.
		oldPwd = acPwdOld.getText().toString();
		newPwd = acPwdNew.getText().toString();

		acPwdBar.setSelectorBarCommit(
				!StringBox.isBlank(oldPwd) && StringBox.checkArea(oldPwd, 6, 16)
						&& !StringBox.isBlank(newPwd) && StringBox.checkArea(newPwd, 6, 16)
		);
	}


	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (v.getId()) {
			case R.id.acPwdOld:
				// Next in either field moves focus to the other field, so focus cycles between
				// the two.
				if (actionId == EditorInfo.IME_ACTION_NEXT) {
					acPwdNew.requestFocus();
				}
				break;

			case R.id.acPwdNew:

				if (actionId == EditorInfo.IME_ACTION_NEXT) {
					acPwdOld.requestFocus();

				}
				break;
		}
		// Returning false lets the editor's default handling run as well, after focus has been
		// moved.
		return false;
	}

}
