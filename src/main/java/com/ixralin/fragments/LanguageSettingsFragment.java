/*
 * Lets the user choose the app language from seven buttons and marks the saved choice. Two
 * parallel arrays map each button id to a language code by index. getButtonId reads the stored
 * code, setLanguages changes the locale for a clicked button, and setLanguagesBackground
 * highlights one button and frames the others. After a change, the presenter receives the locale
 * that Prefs holds; the presenter callbacks here do nothing.
 */
package com.ixralin.fragments;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixralin.R;
import com.ixralin.presenters.LanguageSettingsPresenter;
import com.ixralin.presenters.impls.LanguageSettingsPresenterImpl;
import com.ixralin.utils.LangUtils;
import com.ixralin.utils.Prefs;

public class LanguageSettingsFragment extends BaseFragment implements LanguageSettingsPresenter.View{

    TextView btnTurkish;

    TextView btnGerman;

    TextView btnSwedish;

    TextView btnArabic;

    TextView btnAzeri;

    TextView btnRussian;

    TextView btnEnglish;

    /**
     * Matched by index with languageCodes, so both arrays must keep the same order and length; for
     * example, index 3 pairs btnArabic with "ar".
     */
    int[] languages = {R.id.btnTurkish, R.id.btnGerman, R.id.btnSwedish, R.id.btnArabic, R.id.btnAzeri, R.id.btnRussian, R.id.btnEnglish};

    String[] languageCodes = {"tr", "de", "sv", "ar", "az", "ru", "en"};

    LanguageSettingsPresenter mPresenter = new LanguageSettingsPresenterImpl(this);

    void afterViews(){
        // With nothing stored, getButtonId falls back to Turkish, so btnTurkish is highlighted on
        // first display.
        setLanguagesBackground(getButtonId());
    }

    /**
     * Changes the locale first and then repaints by the clicked id, so the highlight follows the
     * click rather than the stored value.
     */
    protected void changeLanguage(View v){
        setLanguages(v.getId());
        setLanguagesBackground(v.getId());


        final String language = getLanguage();
        if(language.equals("tr")) {
        } else if(language.equals("en")){
        } else if(language.equals("az")){
        } else if(language.equals("de")){
        } else if(language.equals("ru")){
        } else if(language.equals("sv")){
        }

        // Reads the locale from Prefs after LangUtils.changeLocale has run for the clicked code.
        mPresenter.changeLanguage(Prefs.getLangLocale(mActivity));
    }


    /**
     * Uses "tr" when nothing is stored. A code outside the list returns -1, which matches no
     * button, and setLanguagesBackground then frames every button.
     */
    private int getButtonId(){
        String language = Prefs.getString(mActivity, "language");
        if(TextUtils.isEmpty(language))
            language = "tr";

        for(int i = 0; i < languages.length; i++)
            if(language.equals(languageCodes[i]))
                return languages[i];

        return -1;
    }

    /**
     * Returns the stored code when it is one of the seven, and "tr" when nothing is stored. A code
     * outside the list gives "en", because -1 matches no id.
     */
    private String getLanguage(){
        final int btnId = getButtonId();

        for(int i = 0; i < languages.length; i++)
            if(languages[i] == btnId)
                return languageCodes[i];

        return "en";
    }

    /**
     * Looks the buttons up through the activity rather than this fragment's view, so they must be
     * in the activity's current hierarchy. The chosen button gets the language_active color and
     * the others get the frame drawable, and all of them get the language_inactive icon. The SDK
     * check picks the getDrawable overload that takes a theme on Lollipop and later.
     */
    private void setLanguagesBackground(int btnId){
        for(int i = 0; i < languages.length; i++) {
            if(btnId == languages[i]){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    ((TextView)mActivity.findViewById(languages[i])).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.language_inactive, null), null, null, null);
                else
                    ((TextView)mActivity.findViewById(languages[i])).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.language_inactive), null, null, null);
                ((TextView)mActivity.findViewById(languages[i])).setBackgroundColor(getResources().getColor(R.color.language_active));
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ((TextView)mActivity.findViewById(languages[i])).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.language_inactive, null), null, null, null);
                    ((TextView)mActivity.findViewById(languages[i])).setBackground(getResources().getDrawable(R.drawable.frame, null));
                } else {
                    ((TextView)mActivity.findViewById(languages[i])).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.language_inactive), null, null, null);
                    ((TextView)mActivity.findViewById(languages[i])).setBackground(getResources().getDrawable(R.drawable.frame));
                }
            }
        }
    }

    /**
     * Stops at the first matching id, and an id that is not in the list changes nothing; the
     * activity title is set again right after the locale changes.
     */
    private void setLanguages(int btnId){
        for(int i = 0; i < languages.length; i++) {
            if(btnId == languages[i]) {
                LangUtils.changeLocale(mActivity, languageCodes[i]);
                mActivity.setTitle(getString(R.string.title_settings));
                break;
            }
        }
    }

    @Override
    public void showProgress(boolean showProgress) {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure() {

    }

    @Override
    public String getMessage() {
        return null;
    }

    @Override
    public String getSubject() {
        return null;
    }
}
