/*
 * Login screen: it prefills the e-mail with the stored one. On submit it checks connectivity,
 * shows the progress dialog and sends the trimmed e-mail and the raw password through Retrofit's
 * enqueue. The callback dismisses the dialog and then does one of two things: it shows a common
 * error, or it stores the credentials and passes the response, parsed as a LoginModel, to the next
 * screen.
 */
package com.miralio.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jetmuzik.R;
import com.miralio.helpers.NetworkHelper;
import com.miralio.helpers.RequestHelper;
import com.miralio.helpers.SharedPrefHelper;
import com.miralio.interfaces.ActivityComponent;
import com.miralio.models.LoginModel;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Signs an account in with e-mail and password and opens its PreviewMenuActivity. */
public class LoginActivity extends AveActivity {

    @Inject
    SharedPrefHelper sharedPrefHelper;
    @Inject
    NetworkHelper networkHelper;
    private EditText email;
    private EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        email = (EditText) findViewById(R.id.login_email);
        password = (EditText) findViewById(R.id.login_password);
        // Field injection has already run inside super.onCreate, so sharedPrefHelper is usable
        // here.
        email.setText(sharedPrefHelper.getUserEmail());

        findViewById(R.id.login_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network no request is sent and the dialog is never shown.
                if (!networkHelper.isConnected()) {
                    Toast.makeText(LoginActivity.this, getString(R.string.please_check_your_internet_connection), Toast.LENGTH_LONG).show();
                    return;
                }
                // Only the e-mail is trimmed; the password is sent exactly as typed, spaces
                // included.
                final String mail = email.getText().toString().trim();
                final String pass = password.getText().toString();
                progressViewHelper.show();
                // The call is asynchronous, so onResponse and onFailure both have to dismiss the
                // dialog shown just above.
                new RequestHelper(LoginActivity.this, sharedPrefHelper).getAPIService().login(mail, pass).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        progressViewHelper.dismiss();
                        // The server answers "0" for an unknown e-mail or a wrong password.
                        if (response.body() == null || response.body().equals("0")) {
                            Toast.makeText(LoginActivity.this, getString(R.string.common_error), Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Credentials are stored only after an accepted answer, so a failed
                        // attempt leaves the previously saved ones in place.
                        sharedPrefHelper.setUserEmail(mail);
                        sharedPrefHelper.setUserPassword(pass);
                        Intent intent = new Intent(LoginActivity.this, PreviewMenuActivity.class);
                        // The raw body is parsed here as LoginModel JSON and put under
                        // "loginModel", the same key AppListFragment reads from its arguments.
                        intent.putExtra("loginModel", new Gson().fromJson(response.body(), LoginModel.class));
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // Network and conversion failures end here and get the same message as a
                        // rejected login.
                        progressViewHelper.dismiss();
                        Toast.makeText(LoginActivity.this, getString(R.string.common_error), Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }

    @Override
    public AppCompatActivity injectActivity(ActivityComponent activityComponent) {
        activityComponent.inject(this);
        return this;
    }
}
