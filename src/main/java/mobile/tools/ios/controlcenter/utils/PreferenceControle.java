/*
 * Reads and writes the app's settings in one private SharedPreferences file named by
 * ApplicationConstants.NAME_SHAREDPREF. Each getter supplies a hard-coded default when the key is
 * absent, and each setter commits through a single editor created in the constructor, so writes
 * are synchronous and visible to the next read. Besides plain flags and numbers, it stores a
 * background bitmap as Base64 text and eight app slots as Gson JSON, each slot falling back to a
 * placeholder entry when empty.
 */
package mobile.tools.ios.controlcenter.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;

import mobile.tools.ios.controlcenter.R;
import mobile.tools.ios.controlcenter.objectutils.AppObject;

import static mobile.tools.ios.controlcenter.utils.ApplicationConstants.*;

public class PreferenceControle {
	private Context mContext;
	private SharedPreferences preferences;
	/**
	 * Shared by all setters; each put is followed by commit, so no change is left pending in this
	 * editor between calls.
	 */
	private SharedPreferences.Editor editor;

	public PreferenceControle(Context mContext) {
		this.mContext = mContext;
		// MODE_PRIVATE is read through the instance but is a static Context constant; the file is
		// visible only to this app.
		preferences = mContext.getSharedPreferences(ApplicationConstants.NAME_SHAREDPREF, mContext.MODE_PRIVATE);
		editor = preferences.edit();
	}

	/**
	 * Flag defaults: control and notification display on, touch, play and vibration off.
	 */
	public boolean getStatusControl() {
		return preferences.getBoolean(KEY_STATUS_CONTROL, true);
	}

	public boolean getStatusTouch() {
		return preferences.getBoolean(STATUS_TOUCH, false);
	}

	public boolean getStatusPlay() {
		return preferences.getBoolean(STATUS_PLAY, false);
	}

	public boolean getStatusShowNoti() {
		return preferences.getBoolean(STATUS_SHOW_NOTI, true);
	}

	public boolean getStatusVibration() {
		return preferences.getBoolean(STATUS_VIBRATION, false);
	}

	/**
	 * Numeric defaults when nothing is stored: temperature 20, view size 150, intensity 50,
	 * background index 2, position index 1, custom background index 0.
	 */
	public int getTemperature() {
		return preferences.getInt(TEMPERATURE, 20);
	}

	public int getSizeView() {
		return preferences.getInt(SIZE_VIEW, 150);
	}

	public int getIntensity() {
		return preferences.getInt(INTENSITY, 50);
	}

	public int getIndexBackground() {
		return preferences.getInt(INDEX_BACKGROUND, 2);
	}
	public int getIndexPosition() {
		return preferences.getInt(INDEX_POSTION, 1);
	}
	public int getIndexBackgroundCustom() {
		return preferences.getInt(INDEX_BACKGROUND_CUSTOM, 0);
	}

	/**
	 * An empty stored string, including the default when nothing was saved, means no image and
	 * returns null; otherwise the Base64 text is decoded to bytes and then to a bitmap.
	 */
	public Bitmap getBitmapImage() {
		Bitmap bitmap;
		String encodedImage = preferences.getString(BITMAP_IMAGE, "");
		if (encodedImage.equalsIgnoreCase("")) {
			bitmap = null;
		} else {
			// Base64.DEFAULT matches the flag used when encoding in setBitmapImage, so the line
			// breaks inserted there are accepted here.
			byte[] imageBytes = Base64.decode(encodedImage, Base64.DEFAULT);
			bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
		}
		return bitmap;
	}

	/**
	 * Passing null stores an empty string, which getBitmapImage reads back as null.
	 */
	public void setBitmapImage(Bitmap bitmap) {
		String encodedImage = "";
		if (bitmap != null) {
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			// Re-encoded as JPEG at quality 100 before Base64, so any transparency is lost and
			// each save recompresses the image.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
			byte[] byte_arr = byteArrayOutputStream.toByteArray();
			encodedImage = Base64.encodeToString(byte_arr, Base64.DEFAULT);
		}
		editor.putString(BITMAP_IMAGE, encodedImage).commit();
	}

	public void setStatusControl(boolean status) {
		editor.putBoolean(KEY_STATUS_CONTROL, status).commit();
	}

	public void setStatusTouch(boolean status) {
		editor.putBoolean(STATUS_TOUCH, status).commit();
	}

	public void setStatusPlay(boolean status) {
		editor.putBoolean(STATUS_PLAY, status).commit();
	}

	public void setStatusShowNoti(boolean status) {
		editor.putBoolean(STATUS_SHOW_NOTI, status).commit();
	}

	public void setStatusVibration(boolean status) {
		editor.putBoolean(STATUS_VIBRATION, status).commit();
	}

	public void setIndexPosition(int index) {
		editor.putInt(INDEX_POSTION, index).commit();
	}

	public void setIndexBackgroundCustom(int index) {
		editor.putInt(INDEX_BACKGROUND_CUSTOM, index).commit();
	}

	public void setIndexBackground(int index) {
		editor.putInt(INDEX_BACKGROUND, index).commit();
	}

	public void setTemperature(int temperature) {
		editor.putInt(TEMPERATURE, temperature).commit();
	}

	public void setSizeView(int size) {
		editor.putInt(SIZE_VIEW, size).commit();
	}

	public void setIntensity(int intensity) {
		editor.putInt(INTENSITY, intensity).commit();
	}

	public String getSingerName() {
		return preferences.getString(SINGER_NAME, "");
	}

	public void setSingerName(String singerName) {
		editor.putString(SINGER_NAME, singerName).commit();
	}

	/**
	 * The default title is read from a string resource on each call, while the singer name
	 * defaults to empty.
	 */
	public String getSongName() {
		return preferences.getString(MUSIC_NAME, mContext.getString(R.string.str_default_music));
	}

	public void setSongName(String songName) {
		editor.putString(MUSIC_NAME, songName).commit();
	}

	/**
	 * Serialises the whole AppObject with Gson into the ITEM_APP_1 string; the other slot setters
	 * follow the same pattern with their own keys.
	 */
	public void setItemAppDataMore1(AppObject item) {
		final Gson gson = new Gson();
		final String json_object = gson.toJson(item);
		editor.putString(ITEM_APP_1, json_object);
		editor.commit();
	}

	/**
	 * A missing key gives null JSON, Gson returns null for it, and the slot reads back as a fresh
	 * placeholder AppObject(false, NON_APP, NON_APP, 0) rather than null; every slot getter uses
	 * the same fallback.
	 */
	public AppObject getItemAppDataMore1() {
		final Gson gson = new Gson();
		final String json = preferences.getString(ITEM_APP_1, null);
		// The anonymous TypeToken subclass captures AppObject as the target type for Gson.
		AppObject item = gson.fromJson(json, new TypeToken<AppObject>() {
		}.getType());
		if (item == null)
			item = new AppObject(false,NON_APP,NON_APP,0);
		return item;
	}

	public void setItemAppDataMore2(AppObject item) {
		final Gson gson = new Gson();
		final String json_object = gson.toJson(item);
		editor.putString(ITEM_APP_2, json_object);
		editor.commit();
	}

	public AppObject getItemAppDataMore2() {
		final Gson gson = new Gson();
		final String json = preferences.getString(ITEM_APP_2, null);
		AppObject item = gson.fromJson(json, new TypeToken<AppObject>() {
		}.getType());
		if (item == null)
			item = new AppObject(false,NON_APP,NON_APP,0);
		return item;
	}

	public void setItemAppDataMore4(AppObject item) {
		final Gson gson = new Gson();
		final String json_object = gson.toJson(item);
		editor.putString(ITEM_APP_4, json_object);
		editor.commit();
	}

	/**
	 * Slot order in this class is 1, 2, 4, 3, then 21 to 24; each setter and getter pair touches
	 * only its own key.
	 */
	public AppObject getItemAppDataMore4() {
		final Gson gson = new Gson();
		final String json = preferences.getString(ITEM_APP_4, null);
		AppObject item = gson.fromJson(json, new TypeToken<AppObject>() {
		}.getType());
		if (item == null)
			item = new AppObject(false,NON_APP,NON_APP,0);
		return item;
	}

	public void setItemAppDataMore3(AppObject item) {
		final Gson gson = new Gson();
		final String json_object = gson.toJson(item);
		editor.putString(ITEM_APP_3, json_object);
		editor.commit();
	}

	public AppObject getItemAppDataMore3() {
		final Gson gson = new Gson();
		final String json = preferences.getString(ITEM_APP_3, null);
		AppObject item = gson.fromJson(json, new TypeToken<AppObject>() {
		}.getType());
		if (item == null)
			item = new AppObject(false,NON_APP,NON_APP,0);
		return item;
	}
	public void setItemAppDataMore21(AppObject item) {
		final Gson gson = new Gson();
		final String json_object = gson.toJson(item);
		editor.putString(ITEM_APP_21, json_object);
		editor.commit();
	}

	public AppObject getItemAppDataMore21() {
		final Gson gson = new Gson();
		final String json = preferences.getString(ITEM_APP_21, null);
		AppObject item = gson.fromJson(json, new TypeToken<AppObject>() {
		}.getType());
		if (item == null)
			item = new AppObject(false,NON_APP,NON_APP,0);
		return item;
	}
	public void setItemAppDataMore22(AppObject item) {
		final Gson gson = new Gson();
		final String json_object = gson.toJson(item);
		editor.putString(ITEM_APP_22, json_object);
		editor.commit();
	}

	public AppObject getItemAppDataMore22() {
		final Gson gson = new Gson();
		final String json = preferences.getString(ITEM_APP_22, null);
		AppObject item = gson.fromJson(json, new TypeToken<AppObject>() {
		}.getType());
		if (item == null)
			item = new AppObject(false,NON_APP,NON_APP,0);
		return item;
	}
	public void setItemAppDataMore23(AppObject item) {
		final Gson gson = new Gson();
		final String json_object = gson.toJson(item);
		// Stored under the key value ITEM_APP_33, and slot 24 under ITEM_APP_44, so saved data
		// must be read through these constants.
		editor.putString(ITEM_APP_23, json_object);
		editor.commit();
	}

	public AppObject getItemAppDataMore23() {
		final Gson gson = new Gson();
		final String json = preferences.getString(ITEM_APP_23, null);
		AppObject item = gson.fromJson(json, new TypeToken<AppObject>() {
		}.getType());
		if (item == null)
			item = new AppObject(false,NON_APP,NON_APP,0);
		return item;
	}
	public void setItemAppDataMore24(AppObject item) {
		final Gson gson = new Gson();
		final String json_object = gson.toJson(item);
		editor.putString(ITEM_APP_24, json_object);
		editor.commit();
	}

	public AppObject getItemAppDataMore24() {
		final Gson gson = new Gson();
		final String json = preferences.getString(ITEM_APP_24, null);
		AppObject item = gson.fromJson(json, new TypeToken<AppObject>() {
		}.getType());
		if (item == null)
			item = new AppObject(false,NON_APP,NON_APP,0);
		return item;
	}
	/**
	 * Defaults to true until setRating stores otherwise.
	 */
	public boolean getRating() {
		return preferences.getBoolean(RATING_DIALOG, true);
	}

	public void setRating(boolean isRating) {
		editor.putBoolean(RATING_DIALOG, isRating).commit();
	}
}
