/*
 * Declares the typed handle for the notes dialog layout. It holds five view fields set by the
 * constructor and a bindable NotesBottomSheetDialogFragment handler. A subclass stores the handler
 * through setHandler, and getHandler reads it back. The static inflate and bind overloads route to
 * DataBindingUtil with the mint_notes_dialog_mercury layout id, falling back to the default
 * binding component when none is given.
 */
package com.lorlemex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.core.R;
import com.lorlemex.core.txn.mercury.ui.views.NotesBottomSheetDialogFragment;

public abstract class MintNotesDialogMercuryBinding extends ViewDataBinding {
  @NonNull
  public final Button done;

  @NonNull
  public final TextView noteCancel;

  @NonNull
  public final TextView noteSubTitle;

  @NonNull
  public final TextView noteTitle;

  @NonNull
  public final EditText txnEditNote;

  /**
   * Null until setHandler stores a value; getHandler returns it unchanged.
   */
  @Bindable
  protected NotesBottomSheetDialogFragment mHandler;

  /**
   * Only the view fields are set here; mHandler is left for setHandler.
   */
  protected MintNotesDialogMercuryBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button done, TextView noteCancel, TextView noteSubTitle,
      TextView noteTitle, EditText txnEditNote) {
    super(_bindingComponent, _root, _localFieldCount);
    this.done = done;
    this.noteCancel = noteCancel;
    this.noteSubTitle = noteSubTitle;
    this.noteTitle = noteTitle;
    this.txnEditNote = txnEditNote;
  }

  /**
   * Implementations store the value in mHandler, the field getHandler reads.
   */
  public abstract void setHandler(@Nullable NotesBottomSheetDialogFragment handler);

  @Nullable
  public NotesBottomSheetDialogFragment getHandler() {
    return mHandler;
  }

  @NonNull
  public static MintNotesDialogMercuryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component when the caller gives none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintNotesDialogMercuryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the dialog views are added to root, and the returned binding still
    // points at them.
    return DataBindingUtil.<MintNotesDialogMercuryBinding>inflate(inflater, R.layout.mint_notes_dialog_mercury, root, attachToRoot, component);
  }

  @NonNull
  public static MintNotesDialogMercuryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintNotesDialogMercuryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates detached, with no parent and attachToRoot false, so the caller must place the root
    // view.
    return DataBindingUtil.<MintNotesDialogMercuryBinding>inflate(inflater, R.layout.mint_notes_dialog_mercury, null, false, component);
  }

  public static MintNotesDialogMercuryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintNotesDialogMercuryBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must be the root of an inflated notes dialog layout for the cast to hold.
    return (MintNotesDialogMercuryBinding)bind(component, view, R.layout.mint_notes_dialog_mercury);
  }
}
