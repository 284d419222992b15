/*
 * Walks the first-run path with no account in the prefs. Login finishes at once and starts the
 * Account wizard. Choosing to configure an account leads to AccountConfigure. Confirming valid
 * input stores the name and password in the default prefs and starts Login again.
 */
package com.lanberix.hualiao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.RadioButton;

import com.lanberix.hualiao.R;
import com.lanberix.hualiao.ui.wizard.Account;
import com.lanberix.hualiao.ui.wizard.AccountConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** First run: without an account Login hands over to the set-up wizard, which saves one. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AccountWizardTest {
	@Test
	public void firstRunSetsUpTheAccount() {
		Application app = RuntimeEnvironment.getApplication();
		// Starts Login with ACTION_MAIN, as from the launcher. With no stored account, Login
		// finishes itself.
		Login login = Robolectric.buildActivity(Login.class, new Intent(Intent.ACTION_MAIN)).create().get();
		assertTrue(login.isFinishing());
		// Robolectric records each started intent instead of running it, so every next step is
		// built from that intent.
		Intent next = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(Account.class.getName(), next.getComponent().getClassName());

		Account account = Robolectric.buildActivity(Account.class, next).setup().get();
		// Next stays disabled until an option is chosen.
		assertFalse(account.findViewById(R.id.next).isEnabled());
		((RadioButton) account.findViewById(R.id.configure_account)).setChecked(true);
		account.findViewById(R.id.next).performClick();
		next = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(AccountConfigure.class.getName(), next.getComponent().getClassName());

		AccountConfigure configure = Robolectric.buildActivity(AccountConfigure.class, next).setup().get();
		EditText name = (EditText) configure.findViewById(R.id.account_username);
		EditText password = (EditText) configure.findViewById(R.id.account_password);
		password.setText("pw");
		// Next is enabled only for a name with an @server part together with a non-empty password.
		// Each half is checked on its own below.
		name.setText("alice");
		assertFalse("name without a server", configure.findViewById(R.id.next).isEnabled());
		name.setText("alice@chat.example");
		password.setText("");
		assertFalse("empty password", configure.findViewById(R.id.next).isEnabled());
		password.setText("pw");
		assertTrue(configure.findViewById(R.id.next).isEnabled());
		// Confirming writes both prefs before Login is started.
		configure.findViewById(R.id.next).performClick();
		assertEquals("alice@chat.example", PreferenceManager.getDefaultSharedPreferences(app).getString("account_username", null));
		assertEquals("pw", PreferenceManager.getDefaultSharedPreferences(app).getString("account_password", null));
		next = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(Login.class.getName(), next.getComponent().getClassName());
	}
}
