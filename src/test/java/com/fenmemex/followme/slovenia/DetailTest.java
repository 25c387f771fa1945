/*
 * Checks SubActivity and SubEvents against the bundled list in English: the shown fields, which
 * sections are hidden, the intents behind the action buttons, the enquiry mail and the saved like.
 * The mail test runs a local GreenMail SMTP server and points GMailSender's system properties at
 * it. It then changes the port and the network state to produce failed and offline sends.
 */
package com.fenmemex.followme.slovenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.util.concurrent.Callable;

import javax.mail.internet.MimeMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class DetailTest extends AppTest {

	/** SubActivity for item id of the bundled list, in English, as SwipeActivity opens it. */
	SubActivity open(String id, String image) throws Exception {
		prefs().edit().putString("language", "2").commit();
		// Set here because no MainActivity runs before these tests to set the static.
		MainActivity.filesDir = app.getFilesDir();
		// dist is displayed as given; "1.2 km" is checked below.
		Intent intent = new Intent(app, SubActivity.class).putExtra("id", id).putExtra("json", bundledList())
				.putExtra("dist", "1.2 km").putExtra("image", image);
		return Robolectric.buildActivity(SubActivity.class, intent).setup().get();
	}

	static String text(SubActivity sub, int id) {
		return ((TextView) sub.findViewById(id)).getText().toString();
	}

	static int shown(SubActivity sub, int id) {
		return sub.findViewById(id).getVisibility();
	}

	/** The dialog shown after last, once the mail task has run. */
	static AlertDialog dialogAfter(final AlertDialog last) throws Exception {
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Compared by identity: passing null waits for the first dialog, and passing the
				// previous one waits for a new one.
				return ShadowAlertDialog.getLatestAlertDialog() != last;
			}
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void aDetailShowsTheItemInTheSavedLanguage() throws Exception {
		SubActivity sub = open("1", "ljubljana.jpg");
		assertEquals("Ljubljana", text(sub, R.id.tv_title));
		assertEquals("About Ljubljana.", text(sub, R.id.txt_info));
		assertEquals("1.2 km", text(sub, R.id.text_distance));
		// A non-null background shows that the image named in the intent was loaded.
		assertNotNull(sub.findViewById(R.id.logo).getBackground());
		assertEquals(View.VISIBLE, shown(sub, R.id.ll_web));
		assertEquals("www.visitljubljana.example", text(sub, R.id.txt_info_web));
		assertEquals(View.VISIBLE, shown(sub, R.id.ll_wifi));
		// Rows the item has no data for use GONE, so they take no space.
		assertEquals(View.GONE, shown(sub, R.id.ll_call));
		assertEquals(View.GONE, shown(sub, R.id.ll_time));
		assertEquals(View.VISIBLE, shown(sub, R.id.image1));
		assertEquals(View.GONE, shown(sub, R.id.image2));
		// Item 1 has an English event, so the Events tab is added and filled.
		assertNotNull(shadowOf((TabHost) sub.findViewById(android.R.id.tabhost)).getSpecByTag("Events"));
		assertEquals("Christmas fair", text(sub, R.id.txt_dogodki1));
	}

	@Test
	public void theActionsStartTheirIntents() throws Exception {
		// The static start point that the directions URL uses as saddr.
		AppStartup.locString = "46.05,14.5";
		SubActivity sub = open("3", "place.jpg");
		sub.findViewById(R.id.share).performClick();
		Intent chooser = shadowOf(sub).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The share text ends with the item's page link.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("facebook.com/lipa.example"));

		sub.findViewById(R.id.btn_directions).performClick();
		// The address goes into daddr unencoded, with its spaces and commas as they are.
		assertEquals("http://maps.google.com/maps?saddr=46.05,14.5&daddr=Slovenska cesta 10, Ljubljana",
				shadowOf(sub).getNextStartedActivity().getData().toString());
		sub.findViewById(R.id.btn_www).performClick();
		assertEquals("http://lipa.example", shadowOf(sub).getNextStartedActivity().getData().toString());
		sub.findViewById(R.id.btn_fb).performClick();
		assertEquals("https://facebook.com/lipa.example", shadowOf(sub).getNextStartedActivity().getData().toString());

		// For item 2 the same button opens SubEvents with the item's events instead of a web page.
		SubActivity destination = open("2", "bled.jpg");
		destination.findViewById(R.id.btn_fb).performClick();
		Intent events = shadowOf(destination).getNextStartedActivity();
		assertEquals(SubEvents.class.getName(), events.getComponent().getClassName());
		assertEquals("Farmers' day", events.getStringExtra("events"));
	}

	@Test
	public void anEnquiryIsMailedToTheItemOnlineOnly() throws Exception {
		// Loopback port 3025, reached through the two properties that GMailSender reads on each
		// send.
		GreenMail mail = new GreenMail(new ServerSetup(3025, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		mail.setUser("inbox@mail.example", "PASSWORD_PLACEHOLDER");
		mail.start();
		System.setProperty("mail.smtp.host", "127.0.0.1");
		System.setProperty("mail.smtp.port", "3025");
		try {
			SubActivity sub = open("4", "place.jpg");
			((EditText) sub.findViewById(R.id.imeinpriimek)).setText("Ana Novak");
			((EditText) sub.findViewById(R.id.eposta)).setText("ana@mail.example");
			((EditText) sub.findViewById(R.id.vsebina)).setText("Miza za dva?");
			sub.findViewById(R.id.btn_send_pov).performClick();
			AlertDialog done = dialogAfter(null);
			// The success title appears only after the mail task finishes.
			assertEquals("Uspešno poslano!", shadowOf(done).getTitle());
			assertTrue(mail.waitForIncomingEmail(10000, 1));
			MimeMessage sent = mail.getReceivedMessages()[0];
			assertEquals("gostilna@most.example", sent.getAllRecipients()[0].toString());
			// Line breaks are normalised because SMTP carries the body with CRLF.
			assertEquals("Ime in priimek: Ana Novak\nE-pošta: ana@mail.example\nVsebina: Miza za dva?", ((String) sent.getContent()).replace("\r\n", "\n"));

			// Nothing listens on port 1, so this send fails and must show the offline title rather
			// than the success title.
			System.setProperty("mail.smtp.port", "1");
			sub.findViewById(R.id.btn_send_pov).performClick();
			assertEquals("a failed send is not shown as sent", "Brez povezave", shadowOf(dialogAfter(done)).getTitle());

			// With no active network the dialog appears at once, without waiting for a mail task.
			shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
			sub.findViewById(R.id.btn_send_pov).performClick();
			AlertDialog offline = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Brez povezave", shadowOf(offline).getTitle());
			// Gives any stray background send time to arrive before asserting that only the first
			// mail got through.
			Thread.sleep(500);
			assertEquals(1, mail.getReceivedMessages().length);
		} finally {
			mail.stop();
		}
	}

	@Test
	public void theEventsPopUpListsAtMostFiveEvents() throws Exception {
		// Six events but only five text fields: "e" is the fifth, shown in txt_popdogodki4 since
		// the fields count from 0, and "f" is dropped.
		Intent intent = new Intent(app, SubEvents.class).putExtra("events", "a;b;c;d;e;f").putExtra("name", "Bled");
		SubEvents events = Robolectric.buildActivity(SubEvents.class, intent).setup().get();
		assertEquals("Events Bled", ((TextView) events.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("e", ((TextView) events.findViewById(R.id.txt_popdogodki4)).getText().toString());
		// The share button is hidden in the pop-up.
		assertEquals(View.GONE, events.findViewById(R.id.share).getVisibility());
	}

	@Test
	public void aLikeSurvivesReopeningTheItem() throws Exception {
		SubActivity sub = open("3", "place.jpg");
		ImageButton like = (ImageButton) sub.findViewById(R.id.btn_like);
		assertEquals(R.drawable.ico_star, shadowOf(like.getDrawable()).getCreatedFromResId());
		like.performClick();
		// The like is saved under the item's English name with the value "1".
		assertEquals("1", prefs().getString("Lipa Hotel", null));

		// A new SubActivity reads that preference, so the star starts filled.
		like = (ImageButton) open("3", "place.jpg").findViewById(R.id.btn_like);
		assertEquals(R.drawable.ico_star_liked, shadowOf(like.getDrawable()).getCreatedFromResId());
	}
}
