/*
 * Loads organization contact lists in two steps: the rows cached under a request's api key go to
 * the listener first, then the request goes out, and its answer rewrites those rows through the
 * cache provider. Each row stores the contact as JSON beside its name, sort key and index letter.
 * The watermark half builds a text from a contact record's name and phone tail, keeps it per user
 * in preferences, and paints it as a tilted, repeated background on any view. Both halves are
 * static and share no state beyond the preferences and the cache.
 */
package com.taltevo.android.contacts;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.CacheUtil;
import com.taltevo.android.cache.ContactCache;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.user.ListContactsBySceneRestResponse;
import com.taltevo.android.utils.PinyinUtil;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.ui.user.SceneContactV2DTO;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The contact lists of organizations (loaded into the contact cache under the request's api key)
 * and the watermark of the user's real name and phone that contact screens show behind their lists.
 */
public class ContactHelper {

    /**
     * Preference key prefix; the user id is appended so each account on the device keeps its own
     * watermark.
     */
    private static final String KEY_WATER_MARK = "contact_water_mark";
    private static final int WATER_MARK_TEXT_SP = 14;
    private static final int WATER_MARK_GAP_DP = 60;
    private static final float WATER_MARK_DEGREES = -20f;
    /**
     * ARGB colour: black at alpha 0x1A, about a tenth opaque, so the text stays faint behind the
     * list.
     */
    private static final int WATER_MARK_TEXT_COLOR = 0x1A000000;

    /**
     * Gets a contact list: the cached one at once, then the one from the server.
     */
    public interface LoadContactListListener {
        /**
         * Receives the rows cached under the request's api key, before any network call is made.
         */
        void loadFromLocal(Map<String, List<Contact>> dataMap);

        /**
         * The request arrives with its callback already attached, so executing it is enough for
         * its answer to be cached.
         */
        void loadFromNetWord(RestRequestBase request);
    }

    /**
     * Hands the cached contacts of the request to the listener, then the request to send; its
     * answer replaces the cached contacts (the cache's observers then show them).
     */
    public static void loadContactList(final Activity activity, RestRequestBase request, LoadContactListListener listener) {
        // The key is read once and captured, so the answer is stored under the same key the cached
        // map was read with.
        final String apiKey = request.getApiKey();
        listener.loadFromLocal(ContactCache.getDataMap(activity, apiKey));
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // The response is cast to ListContactsBySceneRestResponse, so only requests
                // answering with that type may be passed in.
                saveContacts(activity, apiKey, ((ListContactsBySceneRestResponse) response).getResponse());
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
                // On error the cached rows are left as they were.
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            }
        });
        listener.loadFromNetWord(request);
    }

    /**
     * Replaces the cached contacts of one api key: a null or empty list deletes them, otherwise
     * all rows go to the cache provider in a single call.
     */
    private static void saveContacts(Context context, String apiKey, List<SceneContactV2DTO> dtos) {
        ContentResolver resolver = context.getContentResolver();
        String where = ContactCache.KEY_API_KEY + " = ?";
        String[] whereArgs = new String[]{apiKey};
        // An empty answer deletes the old rows and inserts nothing, so the list shows empty rather
        // than stale.
        if (dtos == null || dtos.isEmpty()) {
            resolver.delete(CacheProvider.CacheUri.CONTACT, where, whereArgs);
            return;
        }
        ContentValues[] values = new ContentValues[dtos.size()];
        for (int i = 0; i < dtos.size(); i++) {
            SceneContactV2DTO dto = dtos.get(i);
            // The Contact is stored whole as JSON in KEY_JSON; the name, sort key and capital are
            // also kept as their own columns.
            Contact contact = new Contact();
            contact.setUserId(dto.getUserId());
            contact.setDetailId(dto.getDetailId());
            contact.setDisplayName(dto.getContactName());
            contact.setAvatar(dto.getContactAvatar());
            contact.setPhone(dto.getContactToken());
            String pinyin = PinyinUtil.getSortKey(dto.getContactName());
            // Index letter is the sort key's first character upper-cased, e.g. a key starting with
            // 'z' gives "Z"; an empty key, or one starting with a digit or symbol, gives "#".
            String capital = pinyin.isEmpty() || !Character.isLetter(pinyin.charAt(0)) ? "#"
                    : pinyin.substring(0, 1).toUpperCase(Locale.US);
            ContentValues value = new ContentValues();
            value.put(ContactCache.KEY_API_KEY, apiKey);
            value.put(ContactCache.KEY_DISPLAY_NAME, dto.getContactName());
            value.put(ContactCache.KEY_PINYIN, pinyin);
            value.put(ContactCache.KEY_CAPITAL, capital);
            value.put(ContactCache.KEY_JSON, GsonHelper.toJson(contact));
            values[i] = value;
        }
        // The where clause travels with the new rows, so the provider call carries both the api
        // key's selection and the replacement values.
        Bundle bundle = CacheUtil.toBundle(CacheProvider.CacheUri.CONTACT, where, whereArgs, values);
        resolver.call(CacheProvider.CacheUri.CONTACT, CacheProvider.FUNCTION_CACHE, null, bundle);
    }

    /**
     * The watermark of a contact record: the real name and the last four digits of the phone,
     * e.g. "张三 5678"; it is kept as the user's watermark for getWaterMarkText.
     */
    public static String parseWaterMarkText(SceneContactV2DTO dto) {
        // Without a name the result is "" and nothing is saved, so the stored watermark stays as
        // it was.
        if (dto == null || TextUtils.isEmpty(dto.getContactName())) {
            return "";
        }
        String text = dto.getContactName();
        String phone = dto.getContactToken();
        if (!TextUtils.isEmpty(phone)) {
            // Only the last four characters of the phone are appended: "0123456789" gives "6789";
            // a phone of four characters or fewer is appended whole.
            text += " " + (phone.length() > 4 ? phone.substring(phone.length() - 4) : phone);
        }
        // Stored under the prefix plus the current user id, which is where getWaterMarkText reads
        // it back.
        LocalPreferences.saveString(TaltevoApp.getContext(), KEY_WATER_MARK + LocalPreferences.getUid(TaltevoApp.getContext()), text);
        return text;
    }

    /**
     * The user's watermark last parsed, or "".
     */
    public static String getWaterMarkText(Context context) {
        return LocalPreferences.getString(context, KEY_WATER_MARK + LocalPreferences.getUid(context), "");
    }

    /**
     * Transparent background with the faint default text colour.
     */
    public static void setWaterMarkText(String text, View view) {
        setWaterMarkText(text, view, Color.TRANSPARENT, WATER_MARK_TEXT_COLOR);
    }

    /**
     * Puts the text, tilted and repeated, as the background of the view, over backgroundColor.
     */
    public static void setWaterMarkText(String text, View view, int backgroundColor, int textColor) {
        // A null view or empty text leaves the view's background untouched.
        if (view == null || TextUtils.isEmpty(text)) {
            return;
        }
        // Replaces any background the view had; the drawable fixes the text and colours at
        // creation, so new text needs a new call.
        view.setBackground(new WaterMarkDrawable(view.getContext(), text, backgroundColor, textColor));
    }

    /**
     * As setWaterMarkText; used by search lists, which pass the colours of their match state.
     */
    public static void setWaterMarkTextByMatch(String text, View view, int backgroundColor, int textColor) {
        setWaterMarkText(text, view, backgroundColor, textColor);
    }

    /**
     * Draws the text in a tilted grid over a solid colour, filling whatever bounds it is given.
     */
    private static class WaterMarkDrawable extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final String mText;
        private final int mBackgroundColor;
        private final float mGap;

        WaterMarkDrawable(Context context, String text, int backgroundColor, int textColor) {
            mText = text;
            mBackgroundColor = backgroundColor;
            mPaint.setColor(textColor);
            // Sizes are converted with the view's display metrics: 14sp text and a 60dp gap, used
            // both between rows and after each text.
            mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, WATER_MARK_TEXT_SP, context.getResources().getDisplayMetrics()));
            mGap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, WATER_MARK_GAP_DP, context.getResources().getDisplayMetrics());
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            // The colour is filled before rotating, so it covers the bounds squarely.
            canvas.drawColor(mBackgroundColor);
            canvas.save();
            // Rotates by -20 degrees about the centre; save and restore keep the rotation from
            // reaching later drawing on the canvas.
            canvas.rotate(WATER_MARK_DEGREES, bounds.exactCenterX(), bounds.exactCenterY());
            // Horizontal step is the text width plus the gap, while rows are one gap apart.
            float step = mPaint.measureText(mText) + mGap;
            // The grid spans one diagonal on each side of the centre so that, rotated, it still
            // reaches every corner: 300 by 400 bounds give a diagonal of 500 and a 1000 by 1000
            // area of text.
            int diagonal = (int) Math.hypot(bounds.width(), bounds.height());
            for (float y = bounds.centerY() - diagonal; y < bounds.centerY() + diagonal; y += mGap) {
                for (float x = bounds.centerX() - diagonal; x < bounds.centerX() + diagonal; x += step) {
                    canvas.drawText(mText, x, y, mPaint);
                }
            }
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {
            // Alpha and colour filter act on the text paint only; drawColor ignores them, so the
            // background colour is unaffected.
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
