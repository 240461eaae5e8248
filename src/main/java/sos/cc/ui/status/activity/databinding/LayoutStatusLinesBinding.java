package sos.cc.ui.status.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.chip.ChipGroup;
import io.torronix.cc.R;

/** View binding of layout layout_status_lines (written by hand, as the build has no view-binding generator). */
public final class LayoutStatusLinesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textBuild;

  @NonNull
  public final TextView textConnectivity;

  @NonNull
  public final TextView textOsAndFw;

  @NonNull
  public final TextView textWebViewPackage;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView network;

  @NonNull
  public final TextView dateTimeT;

  @NonNull
  public final TextView detailsText;

  @NonNull
  public final TextView deviceInfo;

  @NonNull
  public final TextView deviceInfoText;

  @NonNull
  public final TextView displayNameT;

  @NonNull
  public final TextView firmwareVersion;

  @NonNull
  public final TextView linesText;

  @NonNull
  public final TextView locationT;

  @NonNull
  public final TextView namesT;

  @NonNull
  public final TextView textLocation;

  @NonNull
  public final TextView textName;

  @NonNull
  public final LinearLayout layoutTags;

  @NonNull
  public final LinearLayout tagsL;

  @NonNull
  public final ChipGroup deviceTagsContainer;

  @NonNull
  public final ChipGroup tagsContainer;

  @NonNull
  public final ChipGroup tagListL;

  @NonNull
  public final RecyclerView listLaunchers;

  @NonNull
  public final RecyclerView applications;

  @NonNull
  public final RecyclerView recyclerView;

  private LayoutStatusLinesBinding(@NonNull LinearLayout rootView, @NonNull TextView textBuild, @NonNull TextView textConnectivity, @NonNull TextView textOsAndFw, @NonNull TextView textWebViewPackage, @NonNull TextView name, @NonNull TextView location, @NonNull TextView network, @NonNull TextView dateTimeT, @NonNull TextView detailsText, @NonNull TextView deviceInfo, @NonNull TextView deviceInfoText, @NonNull TextView displayNameT, @NonNull TextView firmwareVersion, @NonNull TextView linesText, @NonNull TextView locationT, @NonNull TextView namesT, @NonNull TextView textLocation, @NonNull TextView textName, @NonNull LinearLayout layoutTags, @NonNull LinearLayout tagsL, @NonNull ChipGroup deviceTagsContainer, @NonNull ChipGroup tagsContainer, @NonNull ChipGroup tagListL, @NonNull RecyclerView listLaunchers, @NonNull RecyclerView applications, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.textBuild = textBuild;
    this.textConnectivity = textConnectivity;
    this.textOsAndFw = textOsAndFw;
    this.textWebViewPackage = textWebViewPackage;
    this.name = name;
    this.location = location;
    this.network = network;
    this.dateTimeT = dateTimeT;
    this.detailsText = detailsText;
    this.deviceInfo = deviceInfo;
    this.deviceInfoText = deviceInfoText;
    this.displayNameT = displayNameT;
    this.firmwareVersion = firmwareVersion;
    this.linesText = linesText;
    this.locationT = locationT;
    this.namesT = namesT;
    this.textLocation = textLocation;
    this.textName = textName;
    this.layoutTags = layoutTags;
    this.tagsL = tagsL;
    this.deviceTagsContainer = deviceTagsContainer;
    this.tagsContainer = tagsContainer;
    this.tagListL = tagListL;
    this.listLaunchers = listLaunchers;
    this.applications = applications;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStatusLinesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStatusLinesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_status_lines, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStatusLinesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textBuild;
      TextView textBuild = ViewBindings.findChildViewById(rootView, id);
      if (textBuild == null) {
        break missingId;
      }

      id = R.id.textConnectivity;
      TextView textConnectivity = ViewBindings.findChildViewById(rootView, id);
      if (textConnectivity == null) {
        break missingId;
      }

      id = R.id.textOsAndFw;
      TextView textOsAndFw = ViewBindings.findChildViewById(rootView, id);
      if (textOsAndFw == null) {
        break missingId;
      }

      id = R.id.textWebViewPackage;
      TextView textWebViewPackage = ViewBindings.findChildViewById(rootView, id);
      if (textWebViewPackage == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.network;
      TextView network = ViewBindings.findChildViewById(rootView, id);
      if (network == null) {
        break missingId;
      }

      id = R.id.dateTimeT;
      TextView dateTimeT = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeT == null) {
        break missingId;
      }

      id = R.id.detailsText;
      TextView detailsText = ViewBindings.findChildViewById(rootView, id);
      if (detailsText == null) {
        break missingId;
      }

      id = R.id.deviceInfo;
      TextView deviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfo == null) {
        break missingId;
      }

      id = R.id.deviceInfoText;
      TextView deviceInfoText = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoText == null) {
        break missingId;
      }

      id = R.id.displayNameT;
      TextView displayNameT = ViewBindings.findChildViewById(rootView, id);
      if (displayNameT == null) {
        break missingId;
      }

      id = R.id.firmwareVersion;
      TextView firmwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (firmwareVersion == null) {
        break missingId;
      }

      id = R.id.linesText;
      TextView linesText = ViewBindings.findChildViewById(rootView, id);
      if (linesText == null) {
        break missingId;
      }

      id = R.id.locationT;
      TextView locationT = ViewBindings.findChildViewById(rootView, id);
      if (locationT == null) {
        break missingId;
      }

      id = R.id.namesT;
      TextView namesT = ViewBindings.findChildViewById(rootView, id);
      if (namesT == null) {
        break missingId;
      }

      id = R.id.textLocation;
      TextView textLocation = ViewBindings.findChildViewById(rootView, id);
      if (textLocation == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.layoutTags;
      LinearLayout layoutTags = ViewBindings.findChildViewById(rootView, id);
      if (layoutTags == null) {
        break missingId;
      }

      id = R.id.tagsL;
      LinearLayout tagsL = ViewBindings.findChildViewById(rootView, id);
      if (tagsL == null) {
        break missingId;
      }

      id = R.id.deviceTagsContainer;
      ChipGroup deviceTagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (deviceTagsContainer == null) {
        break missingId;
      }

      id = R.id.tagsContainer;
      ChipGroup tagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagsContainer == null) {
        break missingId;
      }

      id = R.id.tagListL;
      ChipGroup tagListL = ViewBindings.findChildViewById(rootView, id);
      if (tagListL == null) {
        break missingId;
      }

      id = R.id.listLaunchers;
      RecyclerView listLaunchers = ViewBindings.findChildViewById(rootView, id);
      if (listLaunchers == null) {
        break missingId;
      }

      id = R.id.applications;
      RecyclerView applications = ViewBindings.findChildViewById(rootView, id);
      if (applications == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new LayoutStatusLinesBinding((LinearLayout) rootView, textBuild, textConnectivity, textOsAndFw, textWebViewPackage, name, location, network, dateTimeT, detailsText, deviceInfo, deviceInfoText, displayNameT, firmwareVersion, linesText, locationT, namesT, textLocation, textName, layoutTags, tagsL, deviceTagsContainer, tagsContainer, tagListL, listLaunchers, applications, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
