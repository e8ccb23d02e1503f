package com.jalralin.collagemaker.imageedit;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.jalralin.collagemaker.mvp.presenter.BaseImagePresenter;
import com.jalralin.collagemaker.mvp.view.TextEditCallback;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemManager;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.jalralin.collagemaker.photoproc.graphicsitems.TextItem;

/**
 * Text panel: types into the selected text item through the panel's input field.
 */
public final class TextEditPresenter extends BaseImagePresenter<TextEditCallback> implements TextWatcher {
    private final EditText input;
    /**
     * Text of the item before the last input; cancelTextEdit puts it back.
     */
    private String savedText;

    /**
     * Edits the selected text item, or a new one added and selected when none is.
     */
    public TextEditPresenter(EditText input) {
        this.input = input;
        TextItem item = ItemUtils.getOrCreateTextItem(context);
        savedText = String.valueOf(item.getText());
    }

    @Override
    public final String getLogTag() {
        return "TextEditPresenter";
    }

    /**
     * Puts the item's text (empty for the placeholder text) into the input and follows typing.
     */
    public final void enterInputMode() {
        TextItem item = ItemUtils.getSelectedTextItem();
        if (item == null || input == null) {
            return;
        }
        input.removeTextChangedListener(this);
        String text = ItemUtils.hasCustomText(context, item) ? String.valueOf(item.getText()) : "";
        input.setText(text);
        input.setSelection(text.length());
        input.addTextChangedListener(this);
        view.onSingleMode(!text.isEmpty());
    }

    public final void exitInputMode() {
        if (input != null) {
            input.removeTextChangedListener(this);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * The item shows what is typed, or the placeholder text while the input is empty.
     */
    @Override
    public final void afterTextChanged(Editable s) {
        TextItem item = ItemUtils.getSelectedTextItem();
        if (item != null) {
            String text = s.toString();
            item.setText(TextUtils.isEmpty(text) ? TextItem.getDefaultText(context) : text);
            view.onSingleMode(!text.isEmpty());
            view.onAlignmentChanged(item.getLineCount(), item.getAlignment());
            view.refreshEditLayout();
        }
    }

    /**
     * Keeps the typed text; the panel stays open.
     */
    public final void applyTextEdit() {
        TextItem item = ItemUtils.getSelectedTextItem();
        if (item != null) {
            savedText = String.valueOf(item.getText());
            view.refreshEditLayout();
        }
    }

    /**
     * Puts back the text from before the input; an item left with the placeholder text goes.
     */
    public final void cancelTextEdit() {
        TextItem item = ItemUtils.getSelectedTextItem();
        if (item != null) {
            if (savedText != null) {
                item.setText(savedText);
            }
            removeIfPlaceholder(item);
            view.refreshEditLayout();
        }
    }

    /**
     * Closes the panel with the text as it is; an item with only the placeholder text goes.
     */
    public final void applyText() {
        TextItem item = ItemUtils.getSelectedTextItem();
        if (item != null) {
            savedText = String.valueOf(item.getText());
            removeIfPlaceholder(item);
            view.refreshEditLayout();
        }
    }

    public final void setEditingState(boolean editing, boolean selected) {
        TextItem item = ItemUtils.getSelectedTextItem();
        if (item != null) {
            item.setEditing(editing);
            item.setSelected(selected);
            view.refreshEditLayout();
        }
    }

    /**
     * Ends the text edit in the item registry.
     */
    public final void release() {
        ItemManager.getInstance().onTextEditFinished();
    }

    private void removeIfPlaceholder(TextItem item) {
        if (!ItemUtils.hasCustomText(context, item)) {
            ItemUtils.removeItem(item);
        }
    }
}
