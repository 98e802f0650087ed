/*
 * Checks the isRegComplete flag in user_prefs before any layout is set, and otherwise shows a name
 * and e-mail form. A click runs validation, then a network check, then an asynchronous register
 * call through a RestAdapter built per request on api_host. Success writes three token fields and
 * the typed values, then hands off to ProfileActivity and closes this screen; failure stores
 * nothing and leaves the form for a retry.
 */
package co.rx71.health;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import co.rx71.health.api.LoginRegistrationApi;
import co.rx71.health.model.RefreshedAccessToken;
import co.rx71.health.network.NetworkManager;
import co.rx71.health.utility.Validation;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The launcher. A new user signs up with name and e-mail: the server's tokens go to token_prefs,
 * name and e-mail to user_prefs, and ProfileActivity completes the registration. A user whose
 * registration is complete goes straight to MainActivity.
 */
public class SignUpActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText etName, etEmail;
    private Button btnSignUp;
    private SharedPreferences tokenPrefs, userPrefs;
    private ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        userPrefs = getSharedPreferences("user_prefs", MODE_PRIVATE);
        tokenPrefs = getSharedPreferences("token_prefs", MODE_PRIVATE);

        // The return skips setContentView and every findViewById, so on this path the form fields
        // stay null.
        if (userPrefs.getBoolean("isRegComplete", false)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }

        setContentView(R.layout.sign_up_activity);
        etName = (EditText) findViewById(R.id.etName);
        etEmail = (EditText) findViewById(R.id.etEmail);
        btnSignUp = (Button) findViewById(R.id.btnSignUp);
        btnSignUp.setOnClickListener(this);
    }

    /**
     * Both fields are checked even after the first one fails, so each gets its own hasText call
     * and message. For example, empty name and empty e-mail give two calls and false.
     */
    private boolean CheckValidation() {
        boolean ret = true;
        if (!Validation.hasText(etName, getResources().getString(R.string.sign_up_name_error))) ret = false;
        if (!Validation.hasText(etEmail, getResources().getString(R.string.sign_up_email_error))) ret = false;
        return ret;
    }

    private void signUp() {
        // The values are trimmed and captured as finals, so the callback stores exactly what was
        // sent even if the fields change while the request runs.
        final String name = etName.getText().toString().trim();
        final String email = etEmail.getText().toString().trim();

        // Returning here happens before the progress dialog is created, so there is nothing to
        // dismiss.
        if (!NetworkManager.isInternetAvailable(this)) {
            Toast.makeText(this, getResources().getString(R.string.no_network), Toast.LENGTH_LONG).show();
            return;
        }

        LoginRegistrationApi api = new RestAdapter.Builder()
                .setEndpoint(getString(R.string.api_host))
                .build()
                .create(LoginRegistrationApi.class);

        // The dialog is kept in a field because both callback paths must dismiss it before
        // anything else.
        pd = ProgressDialog.show(this, "", getResources().getString(R.string.loading));
        api.register(name, email, new Callback<RefreshedAccessToken>() {
            @Override
            public void success(RefreshedAccessToken token, Response response) {
                pd.dismiss();
                // commit() writes synchronously, so tokens and user details are saved before
                // ProfileActivity starts.
                tokenPrefs.edit()
                        .putString("access_token", token.getAccess_token())
                        .putString("token_type", token.getToken_type())
                        .putString("refresh_token", token.getRefresh_token())
                        .commit();
                userPrefs.edit()
                        .putString("name", name)
                        .putString("email", email)
                        .commit();

                // finish() removes sign-up from the back stack, so Back from the profile screen
                // does not return to this form.
                startActivity(new Intent(SignUpActivity.this, ProfileActivity.class));
                finish();
            }

            @Override
            public void failure(RetrofitError error) {
                pd.dismiss();
                Toast.makeText(SignUpActivity.this, getResources().getString(R.string.sign_up_failed), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // signUp runs only after CheckValidation returns true.
        if (v.getId() == R.id.btnSignUp && CheckValidation()) {
            signUp();
        }
    }
}
