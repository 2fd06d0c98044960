/*
 * Checks Helper's device-facing calls against Robolectric's shadows: the device id, the network
 * type, word masking, login and config files, the clipboard, and APK install. File tests mark
 * external storage as mounted first. The install test checks the intent that Helper starts,
 * without installing anything.
 */
package org.cocos2dx.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

import org.cocos2dx.AppTestBase;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

public class HelperDeviceTest extends AppTestBase {

	@Test
	public void deviceUuidIsMadeOnceAndKept() {
		String id = Helper.getDeviceUUID();
		assertFalse(id.isEmpty());
		// A second call gives the same id, so it is kept rather than made again.
		assertEquals(id, Helper.getDeviceUUID());
		assertEquals(Build.BRAND, Helper.getMachineBrand());
	}

	@Test
	public void networkTypeFollowsTheActiveNetwork() {
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED));
		// Mapping: 1 for connected Wi-Fi, 2 for connected mobile, and 0 for disconnected or no
		// active network.
		assertEquals(1, Helper.getNetWorkType());
		shadowOf(manager).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED));
		assertEquals(2, Helper.getNetWorkType());
		shadowOf(manager).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED));
		assertEquals(0, Helper.getNetWorkType());
		shadowOf(manager).setActiveNetworkInfo(null);
		assertEquals(0, Helper.getNetWorkType());
	}

	private static NetworkInfo network(int type, NetworkInfo.State state) {
		NetworkInfo.DetailedState detailed = state == NetworkInfo.State.CONNECTED
				? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
		// Arguments are detailed state, type, subtype 0, available, then state. isConnected
		// follows the state passed in.
		return ShadowNetworkInfo.newInstance(detailed, type, 0, true, state);
	}

	@Test
	public void listedWordsAreMaskedAndCleanTextStays() {
		// A listed two-character word becomes two '*' in place, and the rest of the text is kept.
		assertEquals("不要用**打牌", Helper.getFillterWords("不要用外挂打牌"));
		// A four-letter listed word becomes four '*', so the length is kept.
		assertEquals("a **** day", Helper.getFillterWords("a shit day"));
		// Text with no listed word comes back unchanged.
		assertEquals("好牌", Helper.getFillterWords("好牌"));
	}

	@Test
	public void loginFilesRoundTripAndMissingOnesAreEmpty() throws Exception {
		// Storage must be marked as mounted before any login or APK path is used.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Before anything is written, each reader gives an empty string and the flag gives 0.
		assertEquals("", Helper.getLoginJiamiInfo());
		assertEquals(0, Helper.getHasJiamiFile());
		assertEquals("", Helper.getLoginInfo());
		assertEquals("", Helper.getIPConfigInfo());

		// Text saved here reads back the same through getLoginJiamiInfo, and the file flag turns
		// to 1.
		Helper.saveLoginInfo("{\"user\":7}");
		assertEquals("{\"user\":7}", Helper.getLoginJiamiInfo());
		assertEquals(1, Helper.getHasJiamiFile());
		// Files written straight under getLoginPath with these names are what getLoginInfo and
		// getIPConfigInfo read.
		File plain = new File(DouzhiUtils.getLoginPath(), "plat3_data.bin");
		write(plain, "plain");
		write(new File(DouzhiUtils.getLoginPath(), "ip_cfg_test.json"), "{\"ip\":1}");
		assertEquals("plain", Helper.getLoginInfo());
		assertEquals("{\"ip\":1}", Helper.getIPConfigInfo());
		assertEquals(plain.lastModified(), Helper.getFilelastModifiedTime(plain.getPath()));
		// A missing file gives 0, as File.lastModified does.
		assertEquals(0, Helper.getFilelastModifiedTime(plain.getPath() + ".missing"));
	}

	private static void write(File file, String text) throws Exception {
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(text.getBytes("UTF-8"));
		}
	}

	@Test
	public void clipboardCopiesAndReadsBack() {
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		Helper.copyRoomNum(1234);
		// The room number comes back from the clipboard as text.
		assertEquals("1234", Helper.getCopyRoomNum());
		Helper.copyServiceInfo("service 42");
		assertEquals("service 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		Helper.copyContentToClipBoard("copied");
		assertEquals("copied", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void installApkOpensTheFileThroughTheProviderAndAMissingOneNothing() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Asking for an APK that is not on storage starts nothing.
		Helper.installApkFile("missing");
		assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());

		// The file name is the name passed in plus ".apk", as UpdateHelper.getApkFileName builds
		// it.
		write(new File(DouzhiUtils.getApkPath(), "game_1.0.1.apk"), "apk");
		Helper.installApkFile("game_1.0.1");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("application/vnd.android.package-archive", intent.getType());
		// The APK is handed over as a content URI from the app's file provider under "apk/", not
		// as a file path.
		assertEquals("content://com.cmge.n.klxzdd.mi.fileprovider/apk/game_1.0.1.apk", intent.getData().toString());
		// The installer needs read access to that URI, and the intent also carries the new-task
		// flag.
		assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}
}
