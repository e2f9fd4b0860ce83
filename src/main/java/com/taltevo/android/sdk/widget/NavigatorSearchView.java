/*
 * Wraps the layout_search layout: a search field shown already expanded, with a cancel button
 * beside it. The inner EditText is the SearchView's own text field, found by id. The setters
 * forward to that field, to the SearchView or to the button, and each does nothing if its view was
 * not found.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NavigatorSearchView extends FrameLayout {

    private SearchView searchView;
    private EditText   editText;
    private Button     btnCancel;

    public NavigatorSearchView(@NonNull Context context) {
        this(context, null);
    }

    public NavigatorSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here with null attributes and style 0, so initView runs
     * once whichever constructor is used.
     */
    public NavigatorSearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this with true inflates the layout's views directly into this container.
        LayoutInflater.from(context).inflate(R.layout.layout_search, this, true);

        searchView = findViewById(R.id.searchView);
        // Looked up inside searchView because search_src_text is the SearchView's internal query
        // field, not a view of layout_search itself.
        editText = searchView.findViewById(R.id.search_src_text);
        btnCancel = findViewById(R.id.btn_cancel);

        // Not iconified and expanded, so the field opens ready for input instead of collapsed to
        // an icon; setQueryHint can replace the default hint.
        searchView.setIconified(false);
        searchView.onActionViewExpanded();
        searchView.setQueryHint("搜索");
    }

    public void setImeOptions(int imeOptions){
        if(editText != null){
            editText.setImeOptions(imeOptions);
        }
    }

    public void setColorFilter(@ColorInt int color, @NonNull PorterDuff.Mode mode){
        if(searchView != null){
            // search_plate is the SearchView's background strip; the filter goes on its background
            // drawable, so it tints the field's backdrop, not the text.
            View plate = searchView.findViewById(R.id.search_plate);
            plate.getBackground().setColorFilter(color, mode);
        }
    }

    public void setQueryHint(@Nullable CharSequence queryHint){
        if(searchView != null){
            searchView.setQueryHint(queryHint);
        }
    }

    /**
     * Lets the caller react to the keyboard action key, whose kind is set through setImeOptions.
     */
    public void setOnEditorActionListener(TextView.OnEditorActionListener listener){
        if(editText != null){
            editText.setOnEditorActionListener(listener);
        }
    }

    public void addTextChangedListener(TextWatcher textWatcher){
        if(editText != null){
            editText.addTextChangedListener(textWatcher);
        }
    }

    public void setButtonOnClickListener(View.OnClickListener listener){
        if(btnCancel != null){
            btnCancel.setOnClickListener(listener);
        }
    }

    public void setInputText(@Nullable CharSequence text){
        if(editText != null){
            editText.setText(text);
        }
    }

    public void setSelection(int start){
        if(editText != null){
            editText.setSelection(start);
        }
    }

    public void setButtonText(@Nullable CharSequence text){
        if(btnCancel != null){
            btnCancel.setText(text);
        }
    }

    public void showButton(boolean show){
        if(btnCancel != null){
            // GONE rather than INVISIBLE, so a hidden button gives its space back to the field.
            btnCancel.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public SearchView getSearchView(){
        return searchView;
    }

    public EditText getEditText(){
        return editText;
    }

    public Button getButton(){
        return btnCancel;
    }

    /**
     * Returns the field's live Editable, or null if the text field was not found.
     */
    public Editable getInputText(){
        if(editText != null){
            return editText.getText();
        }
        return null;
    }
}
