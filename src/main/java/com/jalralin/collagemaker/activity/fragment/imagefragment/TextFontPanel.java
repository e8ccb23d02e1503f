/*
 * Shows a vertical list of fonts and marks the one used by the selected text item. onViewCreated
 * marks the item's font name in the adapter and posts TextFontScrollRunnable, while setItemState
 * marks the new item's font and smooth-scrolls to its index. Row clicks are handled by
 * FontItemClickListener attached to the list.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.jalralin.collagemaker.activity.adapter.FontAdapter;
import com.jalralin.collagemaker.activity.fragment.filter.BaseMvpPanel;
import com.jalralin.collagemaker.mvp.presenter.BaseItemPresenter;
import com.jalralin.collagemaker.mvp.presenter.BasePresenter;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemManager;
import com.jalralin.collagemaker.photoproc.graphicsitems.TextItem;
import com.photocollage.collagemaker.photoeditor.R;

public class TextFontPanel extends BaseMvpPanel {

   @BindView(R.id.font_list)
   RecyclerView mRecyclerView;
   FontAdapter fontAdapter;

   @Override
   protected BasePresenter createPresenter() {
      return new BaseItemPresenter<>();
   }

   @Override
   protected int getLayoutId() {
      return R.layout.fragment_text_font_layout;
   }

   @Override
   protected boolean resetFitLayout() {
      return false;
   }

   @Override
   protected boolean shouldShowAdLayoutOnDestroy() {
      return false;
   }

   @Override
   protected boolean readFilterJson() {
      return false;
   }

   @Override
   protected boolean shouldShowMenuOnDestroy() {
      return false;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      fontAdapter = new FontAdapter(context);
      final TextItem textItem = ItemManager.getInstance().getSelectedTextItem();
      if (textItem != null) {
         final String fontName = textItem.getFontName();
         // A null or empty font name leaves the adapter with no marked font and posts nothing.
         if (!TextUtils.isEmpty(fontName)) {
            fontAdapter.setSelectedFont(fontName);
            // post queues the runnable on the list's message queue, so it runs after the adapter
            // and layout manager below are attached.
            mRecyclerView.post(new TextFontScrollRunnable(this));
         }
      }
      mRecyclerView.setAdapter(fontAdapter);
      mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
      new FontItemClickListener(this, mRecyclerView);
   }

   /**
    * Uses fontAdapter, so it must be called after onViewCreated; an item with no font name leaves
    * the selection and position unchanged.
    */
   public final void setItemState(TextItem textItem) {
      if (textItem != null) {
         final String fontName = textItem.getFontName();
         if (!TextUtils.isEmpty(fontName)) {
            fontAdapter.setSelectedFont(fontName);
            mRecyclerView.smoothScrollToPosition(fontAdapter.getSelectedIndex());
         }
      }
  }

   @Override
   protected String getLogTag() {
      return "TextFontPanel";
   }
}
