/*
 * Dialog with two radio buttons for choosing the person's sex. The constructor puts a SexView into
 * the dialog and shows it. SexView checks the button that matches the stored value. On a tap it
 * posts an OperaBox.MeMsg for the sex row only if the choice differs from the stored one, then
 * closes the dialog.
 */
package com.xa.aimeise.ui.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.xa.aimeise.Mdata;
import com.xa.aimeise.R;
import com.xa.aimeise.activity.MeAC;
import com.xa.aimeise.box.OperaBox;
import com.xa.aimeise.ui.MDDialog;

import de.greenrobot.event.EventBus;

public final class SexDialog extends MDDialog {

	/**
	 * Set once when SexView is built and read by its click handler to tell whether the choice
	 * changed.
	 */
	public boolean isMan;

	public SexDialog(Context context) {
		super(context);
		setView(new SexView(context));
		show();
	}

	public final class SexView extends LinearLayout implements View.OnClickListener {
		@Bind(R.id.dlSexMan)
		public RadioButton dlSexMan;
		@Bind(R.id.dlSexWoman)
		public RadioButton dlSexWoman;

		public SexView(Context context) {
			super(context);
			LayoutInflater.from(context).inflate(R.layout.dl_sex, this);
			ButterKnife.bind(this);
			setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			setOrientation(VERTICAL);
			dlSexMan.setOnClickListener(this);
			dlSexWoman.setOnClickListener(this);
			// Only "1" counts as man; any other stored value, including null, checks the woman
			// button.
			isMan = "1".equals(Mdata.getInstance().person.getSex());
			dlSexMan.setChecked(isMan);
			dlSexWoman.setChecked(!isMan);
		}

		// Posts the new sex ("1" man, "2" woman) only when it changes
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.dlSexMan:
					if(!isMan)
						EventBus.getDefault().post(new OperaBox.MeMsg(MeAC.ROW_SEX, "1", true));
					break;
				case R.id.dlSexWoman:
					if(isMan)
						EventBus.getDefault().post(new OperaBox.MeMsg(MeAC.ROW_SEX, "2", true));
					break;
			}
			// The dialog closes whether or not an event was posted, so tapping the current choice
			// just closes it.
			dismiss();
		}
	}
}
