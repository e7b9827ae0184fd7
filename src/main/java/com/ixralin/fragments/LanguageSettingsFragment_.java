/*
 * Binds the language-settings screen to LanguageSettingsFragment by subclassing it. During
 * onCreate it makes its own notifier the current one so that init_ registers this instance as a
 * view listener. Once the view exists, onViewCreated fires that notifier, and onViewChanged looks
 * up seven TextView buttons. It routes every button's click to changeLanguage and finally calls
 * afterViews. onDestroyView drops the view references so they are refilled for the next view, and
 * FragmentBuilder_ creates this subclass with the collected arguments.
 */
package com.ixralin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixralin.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LanguageSettingsFragment_
    extends LanguageSettingsFragment
    implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance: onCreate makes it current while init_ registers, and
     * onViewCreated fires it once the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from onCreateView, which is null before that call and after onDestroyView, so
     * internalFindViewById returns null in those windows.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs this instance's notifier as the static current one and returns
        // the old one, so the registration in init_ lands here. Restoring the old one after
        // super.onCreate keeps later registrations elsewhere out of this notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        // The cast is unchecked, so a wrong T only fails where the caller assigns the result.
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the parent class wins, and only a null result falls back to inflating
        // fragment_language_settings, unattached because attachToRoot is false.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_language_settings, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root and the button fields lets the old view hierarchy be released while
        // the fragment instance may live on; onViewChanged fills them again for the next view.
        contentView_ = null;
        btnTurkish = null;
        btnGerman = null;
        btnSwedish = null;
        btnArabic = null;
        btnAzeri = null;
        btnRussian = null;
        btnEnglish = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent's onViewCreated, so onViewChanged binds against a fully created
        // view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static LanguageSettingsFragment_.FragmentBuilder_ builder() {
        return new LanguageSettingsFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the layout lacks that id, and the field is assigned either
        // way.
        btnTurkish = ((TextView) hasViews.internalFindViewById(R.id.btnTurkish));
        btnGerman = ((TextView) hasViews.internalFindViewById(R.id.btnGerman));
        btnSwedish = ((TextView) hasViews.internalFindViewById(R.id.btnSwedish));
        btnArabic = ((TextView) hasViews.internalFindViewById(R.id.btnArabic));
        btnAzeri = ((TextView) hasViews.internalFindViewById(R.id.btnAzeri));
        btnRussian = ((TextView) hasViews.internalFindViewById(R.id.btnRussian));
        btnEnglish = ((TextView) hasViews.internalFindViewById(R.id.btnEnglish));
        {
            // All seven buttons call the same changeLanguage, so the clicked view passed in is the
            // only thing that tells the languages apart; a missing view simply gets no listener.
            View view = hasViews.internalFindViewById(R.id.btnTurkish);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LanguageSettingsFragment_.this.changeLanguage(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btnEnglish);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LanguageSettingsFragment_.this.changeLanguage(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btnArabic);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LanguageSettingsFragment_.this.changeLanguage(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btnAzeri);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LanguageSettingsFragment_.this.changeLanguage(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btnRussian);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LanguageSettingsFragment_.this.changeLanguage(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btnGerman);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LanguageSettingsFragment_.this.changeLanguage(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btnSwedish);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LanguageSettingsFragment_.this.changeLanguage(view);
                    }

                }
                );
            }
        }
        // afterViews runs last, once every field and click listener is in place.
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<LanguageSettingsFragment_.FragmentBuilder_, LanguageSettingsFragment> {


        @Override
        public LanguageSettingsFragment build() {
            // Returns the subclass so the view binding above is active, and passes args, holding
            // whatever the builder collected, on as the fragment's arguments.
            LanguageSettingsFragment_ fragment_ = new LanguageSettingsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
