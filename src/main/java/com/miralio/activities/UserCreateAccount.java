/*
 * Account-creation form: it inflates its layout and binds the name, e-mail, password,
 * password-check and create-button views with ButterKnife. The binding has to run after
 * setContentView so the views exist.
 */
package com.miralio.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jetmuzik.R;
import com.miralio.interfaces.ActivityComponent;

public class UserCreateAccount extends AveActivity {

    @BindView(R.id.user_create_name_surname)
    EditText nameSurname;
    @BindView(R.id.user_create_email)
    EditText email;
    @BindView(R.id.user_create_password)
    EditText pass;
    @BindView(R.id.user_create_password_validation)
    EditText passValidate;
    @BindView(R.id.user_account_create_button)
    Button createAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_create_account);
        ButterKnife.bind(this);
    }

    @Override
    public AppCompatActivity injectActivity(ActivityComponent activityComponent) {
        return this;
    }
}
