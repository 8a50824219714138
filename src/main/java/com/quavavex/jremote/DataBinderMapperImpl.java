/*
 * Maps Android layout resource ids and view tags to the data binding classes of this app, and maps
 * binding-variable ids back to their names. Layout ids go through a sparse lookup into a small
 * internal numbering from 1 to 32, then a switch picks the binding class after checking the root
 * view's tag. String tags map back to layout resource ids through a separate hash map. Two nested
 * holder classes keep the tag and variable-name tables, and these are filled the first time each
 * holder is used. One further mapper from the androidx baseAdapters package is reported as a
 * dependency.
 */
package com.quavavex.jremote;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quavavex.jremote.databinding.ActivityMainBindingImpl;
import com.quavavex.jremote.databinding.ActivityVideoBindingImpl;
import com.quavavex.jremote.databinding.ActivityVideoBindingLandImpl;
import com.quavavex.jremote.databinding.FragmentContextDialogBindingImpl;
import com.quavavex.jremote.databinding.FragmentLibraryBindingImpl;
import com.quavavex.jremote.databinding.FragmentMetadataBindingImpl;
import com.quavavex.jremote.databinding.FragmentMetadataListBindingImpl;
import com.quavavex.jremote.databinding.FragmentNavigationDrawerBindingImpl;
import com.quavavex.jremote.databinding.FragmentPlayerBarBindingImpl;
import com.quavavex.jremote.databinding.FragmentPlayingnowBindingImpl;
import com.quavavex.jremote.databinding.FragmentPlayingnowControlsBindingImpl;
import com.quavavex.jremote.databinding.FragmentPlayingnowControlsBindingLandImpl;
import com.quavavex.jremote.databinding.FragmentPlayingnowPlaylistBindingImpl;
import com.quavavex.jremote.databinding.FragmentServerAddBindingImpl;
import com.quavavex.jremote.databinding.FragmentServerAddChoiceBindingImpl;
import com.quavavex.jremote.databinding.FragmentServerEditBindingImpl;
import com.quavavex.jremote.databinding.FragmentServerListBindingImpl;
import com.quavavex.jremote.databinding.FragmentStartupBindingImpl;
import com.quavavex.jremote.databinding.FragmentTrackListBindingImpl;
import com.quavavex.jremote.databinding.FragmentZonesBindingImpl;
import com.quavavex.jremote.databinding.ItemDialogHeaderBindingImpl;
import com.quavavex.jremote.databinding.ItemImageTextBindingImpl;
import com.quavavex.jremote.databinding.ItemLibraryGridBindingImpl;
import com.quavavex.jremote.databinding.ItemLibraryHeaderBindingImpl;
import com.quavavex.jremote.databinding.ItemLibraryListBindingImpl;
import com.quavavex.jremote.databinding.ItemMetadataBindingImpl;
import com.quavavex.jremote.databinding.ItemPlaylistBindingImpl;
import com.quavavex.jremote.databinding.ItemServerBindingImpl;
import com.quavavex.jremote.databinding.ItemServerHeaderBindingImpl;
import com.quavavex.jremote.databinding.ItemTrackGridBindingImpl;
import com.quavavex.jremote.databinding.ItemTrackHeaderBindingImpl;
import com.quavavex.jremote.databinding.ItemTrackMultilineBindingImpl;
import com.quavavex.jremote.databinding.ItemTrackSinglelineBindingImpl;
import com.quavavex.jremote.databinding.ItemZoneBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The data binding runtime consults this subclass of the androidx DataBinderMapper to build a
 * binding object for an inflated layout, to resolve a tag string to a layout id, and to turn a
 * binding-variable id into its name. It has no instance state: every lookup reads static tables
 * that are filled once per process.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The internal layout numbers run from 1 to 32 with no gaps and no zero. Zero is left out on
   * purpose, because SparseIntArray.get returns 0 for a missing key, and getDataBinder reads any
   * value above zero as a known layout. Adding a layout means picking the next unused number and
   * adding it to the lookup, the switch and the tag map.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ACTIVITYVIDEO = 2;

  private static final int LAYOUT_FRAGMENTCONTEXTDIALOG = 3;

  private static final int LAYOUT_FRAGMENTLIBRARY = 4;

  private static final int LAYOUT_FRAGMENTMETADATA = 5;

  private static final int LAYOUT_FRAGMENTMETADATALIST = 6;

  private static final int LAYOUT_FRAGMENTNAVIGATIONDRAWER = 7;

  private static final int LAYOUT_FRAGMENTPLAYERBAR = 8;

  private static final int LAYOUT_FRAGMENTPLAYINGNOW = 9;

  private static final int LAYOUT_FRAGMENTPLAYINGNOWCONTROLS = 10;

  private static final int LAYOUT_FRAGMENTPLAYINGNOWPLAYLIST = 11;

  private static final int LAYOUT_FRAGMENTSERVERADD = 12;

  private static final int LAYOUT_FRAGMENTSERVERADDCHOICE = 13;

  private static final int LAYOUT_FRAGMENTSERVEREDIT = 14;

  private static final int LAYOUT_FRAGMENTSERVERLIST = 15;

  private static final int LAYOUT_FRAGMENTSTARTUP = 16;

  private static final int LAYOUT_FRAGMENTTRACKLIST = 17;

  private static final int LAYOUT_FRAGMENTZONES = 18;

  private static final int LAYOUT_ITEMDIALOGHEADER = 19;

  private static final int LAYOUT_ITEMIMAGETEXT = 20;

  private static final int LAYOUT_ITEMLIBRARYGRID = 21;

  private static final int LAYOUT_ITEMLIBRARYHEADER = 22;

  private static final int LAYOUT_ITEMLIBRARYLIST = 23;

  private static final int LAYOUT_ITEMMETADATA = 24;

  private static final int LAYOUT_ITEMPLAYLIST = 25;

  private static final int LAYOUT_ITEMSERVER = 26;

  private static final int LAYOUT_ITEMSERVERHEADER = 27;

  private static final int LAYOUT_ITEMTRACKGRID = 28;

  private static final int LAYOUT_ITEMTRACKHEADER = 29;

  private static final int LAYOUT_ITEMTRACKMULTILINE = 30;

  private static final int LAYOUT_ITEMTRACKSINGLELINE = 31;

  /**
   * 32 is the highest internal number and also the count of layouts, which is the initial capacity
   * passed to INTERNAL_LAYOUT_ID_LOOKUP below.
   */
  private static final int LAYOUT_ITEMZONE = 32;

  /**
   * Keys are R.layout resource ids and values are the LAYOUT_ constants above, so the switch in
   * getDataBinder can use small, fixed case labels. The resource ids are not compile-time
   * constants in every build setup, so they cannot appear directly as case labels.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(32);

  static {
    // Each R.layout id is stored exactly once, even where a layout has a landscape variant,
    // because both variants share one resource id. The variant is then told apart by the view tag
    // inside the switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quavavex.jremote.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quavavex.jremote.R.layout.activity_video, LAYOUT_ACTIVITYVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quavavex.jremote.R.layout.fragment_context_dialog, LAYOUT_FRAGMENTCONTEXTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quavavex.jremote.R.layout.fragment_library, LAYOUT_FRAGMENTLIBRARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quavavex.jremote.R.layout.fragment_metadata, LAYOUT_FRAGMENTMETADATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quavavex.jremote.R.layout.fragment_metadata_list, LAYOUT_FRAGMENTMETADATALIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quavavex.jremote.R.layout.fragment_navigation_drawer, LAYOUT_FRAGMENTNAVIGATIONDRAWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quavavex.jremote.R.layout.fragment_player_bar, LAYOUT_FRAGMENTPLAYERBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quavavex.jremote.R.layout.fragment_playingnow, LAYOUT_FRAGMENTPLAYINGNOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quavavex.jremote.R.layout.fragment_playingnow_controls, LAYOUT_FRAGMENTPLAYINGNOWCONTROLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quavavex.jremote.R.layout.fragment_playingnow_playlist, LAYOUT_FRAGMENTPLAYINGNOWPLAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quavavex.jremote.R.layout.fragment_server_add, LAYOUT_FRAGMENTSERVERADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quavavex.jremote.R.layout.fragment_server_add_choice, LAYOUT_FRAGMENTSERVERADDCHOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quavavex.jremote.R.layout.fragment_server_edit, LAYOUT_FRAGMENTSERVEREDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quavavex.jremote.R.layout.fragment_server_list, LAYOUT_FRAGMENTSERVERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quavavex.jremote.R.layout.fragment_startup, LAYOUT_FRAGMENTSTARTUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quavavex.jremote.R.layout.fragment_track_list, LAYOUT_FRAGMENTTRACKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quavavex.jremote.R.layout.fragment_zones, LAYOUT_FRAGMENTZONES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quavavex.jremote.R.layout.item_dialog_header, LAYOUT_ITEMDIALOGHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quavavex.jremote.R.layout.item_image_text, LAYOUT_ITEMIMAGETEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quavavex.jremote.R.layout.item_library_grid, LAYOUT_ITEMLIBRARYGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quavavex.jremote.R.layout.item_library_header, LAYOUT_ITEMLIBRARYHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quavavex.jremote.R.layout.item_library_list, LAYOUT_ITEMLIBRARYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quavavex.jremote.R.layout.item_metadata, LAYOUT_ITEMMETADATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quavavex.jremote.R.layout.item_playlist, LAYOUT_ITEMPLAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quavavex.jremote.R.layout.item_server, LAYOUT_ITEMSERVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quavavex.jremote.R.layout.item_server_header, LAYOUT_ITEMSERVERHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quavavex.jremote.R.layout.item_track_grid, LAYOUT_ITEMTRACKGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quavavex.jremote.R.layout.item_track_header, LAYOUT_ITEMTRACKHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quavavex.jremote.R.layout.item_track_multiline, LAYOUT_ITEMTRACKMULTILINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quavavex.jremote.R.layout.item_track_singleline, LAYOUT_ITEMTRACKSINGLELINE);
    // There are 32 puts here, one for each LAYOUT_ constant, so the table fills its initial
    // capacity.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quavavex.jremote.R.layout.item_zone, LAYOUT_ITEMZONE);
  }

  /**
   * Builds the binding for a single root view. It first turns layoutId into an internal number,
   * then requires a tag on the view, then compares that tag with the tag strings known for that
   * layout. It returns a new binding on a match, throws IllegalArgumentException on an unknown
   * tag, and returns null for a layout id this mapper does not know. Each call builds a new
   * binding object; nothing is cached.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get gives 0 for an absent key. For example, R.layout.item_zone gives 32 and
    // reaches the LAYOUT_ITEMZONE case, while a layout id from another module gives 0 and the
    // method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts. A view from an unrelated layout is never checked
      // and simply yields null.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag cannot be matched to any variant, so the method
      // fails at once with a RuntimeException and does not go on to build anything.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a binding or throws. Only an internal number outside 1 to 32
      // could fall through to the final return, and the lookup table never holds such a value.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          // The string literal is the receiver of equals, so a tag that is not a String never
          // matches and is reported by the throw below. Its toString value goes into the message
          // through string concatenation.
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          // For example, a tag of "layout/activity_video_0" on a view inflated as activity_main
          // ends up here, and the message shows that tag.
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        // activity_video has two tag strings, a landscape one and a default one, and each leads to
        // its own binding class even though both share the same layout resource id.
        case  LAYOUT_ACTIVITYVIDEO: {
          // The landscape tag is checked first here. Since the two strings differ, at most one
          // branch can match, so the order of the two checks does not change the result.
          if ("layout-land/activity_video_0".equals(tag)) {
            return new ActivityVideoBindingLandImpl(component, view);
          }
          if ("layout/activity_video_0".equals(tag)) {
            return new ActivityVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTEXTDIALOG: {
          if ("layout/fragment_context_dialog_0".equals(tag)) {
            return new FragmentContextDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_context_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIBRARY: {
          if ("layout/fragment_library_0".equals(tag)) {
            return new FragmentLibraryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_library is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMETADATA: {
          if ("layout/fragment_metadata_0".equals(tag)) {
            return new FragmentMetadataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_metadata is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMETADATALIST: {
          if ("layout/fragment_metadata_list_0".equals(tag)) {
            return new FragmentMetadataListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_metadata_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNAVIGATIONDRAWER: {
          if ("layout/fragment_navigation_drawer_0".equals(tag)) {
            return new FragmentNavigationDrawerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_navigation_drawer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAYERBAR: {
          if ("layout/fragment_player_bar_0".equals(tag)) {
            return new FragmentPlayerBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_player_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAYINGNOW: {
          if ("layout/fragment_playingnow_0".equals(tag)) {
            return new FragmentPlayingnowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_playingnow is invalid. Received: " + tag);
        }
        // The order here is the reverse of activity_video, with the default tag tested before the
        // landscape one. Either order gives the same result because the two tags are distinct
        // strings.
        case  LAYOUT_FRAGMENTPLAYINGNOWCONTROLS: {
          if ("layout/fragment_playingnow_controls_0".equals(tag)) {
            return new FragmentPlayingnowControlsBindingImpl(component, view);
          }
          // A view inflated from the landscape variant of fragment_playingnow_controls gets
          // FragmentPlayingnowControlsBindingLandImpl rather than the default binding class.
          if ("layout-land/fragment_playingnow_controls_0".equals(tag)) {
            return new FragmentPlayingnowControlsBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_playingnow_controls is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAYINGNOWPLAYLIST: {
          if ("layout/fragment_playingnow_playlist_0".equals(tag)) {
            return new FragmentPlayingnowPlaylistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_playingnow_playlist is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSERVERADD: {
          if ("layout/fragment_server_add_0".equals(tag)) {
            return new FragmentServerAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_server_add is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSERVERADDCHOICE: {
          if ("layout/fragment_server_add_choice_0".equals(tag)) {
            return new FragmentServerAddChoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_server_add_choice is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSERVEREDIT: {
          if ("layout/fragment_server_edit_0".equals(tag)) {
            return new FragmentServerEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_server_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSERVERLIST: {
          if ("layout/fragment_server_list_0".equals(tag)) {
            return new FragmentServerListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_server_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTARTUP: {
          if ("layout/fragment_startup_0".equals(tag)) {
            return new FragmentStartupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_startup is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRACKLIST: {
          if ("layout/fragment_track_list_0".equals(tag)) {
            return new FragmentTrackListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_track_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTZONES: {
          if ("layout/fragment_zones_0".equals(tag)) {
            return new FragmentZonesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_zones is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDIALOGHEADER: {
          if ("layout/item_dialog_header_0".equals(tag)) {
            return new ItemDialogHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dialog_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMAGETEXT: {
          if ("layout/item_image_text_0".equals(tag)) {
            return new ItemImageTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_image_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIBRARYGRID: {
          if ("layout/item_library_grid_0".equals(tag)) {
            return new ItemLibraryGridBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_library_grid is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIBRARYHEADER: {
          if ("layout/item_library_header_0".equals(tag)) {
            return new ItemLibraryHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_library_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIBRARYLIST: {
          if ("layout/item_library_list_0".equals(tag)) {
            return new ItemLibraryListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_library_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMETADATA: {
          if ("layout/item_metadata_0".equals(tag)) {
            return new ItemMetadataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_metadata is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLAYLIST: {
          if ("layout/item_playlist_0".equals(tag)) {
            return new ItemPlaylistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_playlist is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSERVER: {
          if ("layout/item_server_0".equals(tag)) {
            return new ItemServerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_server is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSERVERHEADER: {
          if ("layout/item_server_header_0".equals(tag)) {
            return new ItemServerHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_server_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTRACKGRID: {
          if ("layout/item_track_grid_0".equals(tag)) {
            return new ItemTrackGridBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_track_grid is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTRACKHEADER: {
          if ("layout/item_track_header_0".equals(tag)) {
            return new ItemTrackHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_track_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTRACKMULTILINE: {
          if ("layout/item_track_multiline_0".equals(tag)) {
            return new ItemTrackMultilineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_track_multiline is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTRACKSINGLELINE: {
          if ("layout/item_track_singleline_0".equals(tag)) {
            return new ItemTrackSinglelineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_track_singleline is invalid. Received: " + tag);
        }
        // This is the last of the 32 cases. A new layout needs a case like this one, together with
        // entries in INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup, or it ends up returning
        // null or failing to resolve its tag.
        case  LAYOUT_ITEMZONE: {
          if ("layout/item_zone_0".equals(tag)) {
            return new ItemZoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_zone is invalid. Received: " + tag);
        }
      }
    }
    // This is reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP, which tells the
    // caller that this mapper does not handle the layout.
    return null;
  }

  /**
   * This is the overload for a layout with several root views. It returns null for a null or empty
   * array and for an unknown layout id. For a known layout it requires the first view to carry a
   * tag, throwing a RuntimeException if it does not, and otherwise it returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checking for null and empty first keeps views[0] below from throwing on an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // This is the same lookup as in the single-view overload, so a value of 0 again means the
    // layout id is not handled here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the tags of the other views in the array are not looked
      // at.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // For a known layout whose first view has a tag, the flow still arrives here, because this
    // overload has no switch.
    return null;
  }

  /**
   * Resolves a tag string to its R.layout id, returning 0 for a null tag or an unknown tag. Zero
   * is the value callers can treat as not found, which is the same convention as the sparse lookup
   * above.
   */
  @Override
  public int getLayoutId(String tag) {
    // The null check comes before the map access so that a null tag gives 0 without ever reaching
    // the map.
    if (tag == null) {
      return 0;
    }
    // Both "layout/activity_video_0" and "layout-land/activity_video_0" give
    // R.layout.activity_video, so this maps many tags to one id. A string such as
    // "layout/unknown_0" has no entry and gives null here.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check is needed before unboxing, because returning a null Integer as an int would
    // throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Gives the name of a binding-variable id, such as 23 becoming "clickListener" or 0 becoming
   * "_all". SparseArray.get returns null for an id that has no entry.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Touching InnerBrLookup here is what first runs its static initializer and fills the name
    // table, by Java's class-initialization rules.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers this one reports as dependencies. A new list is built on every call,
   * and it holds a fresh instance of the androidx baseAdapters mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single dependency that is added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * This holder is separate from the outer class, so its table is filled only when
   * convertBrIdToString first reads sKeys. That follows from the JVM initializing a nested class
   * on first use.
   */
  private static class InnerBrLookup {
    /**
     * Keys are the int ids and values are the variable names. Each pair below matches the public
     * static final int of the same name in BR, so an id and its name must be changed together in
     * both places.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(25);

    static {
      // Id 0 is named "_all", the same value as BR._all.
      sKeys.put(0, "_all");
      sKeys.put(1, "buttonText");
      sKeys.put(2, "headerTop");
      sKeys.put(3, "fieldName");
      sKeys.put(4, "data");
      sKeys.put(5, "trackNumber");
      sKeys.put(6, "count");
      sKeys.put(7, "contextClickListener");
      sKeys.put(8, "refreshClickListener");
      sKeys.put(9, "headerBottomLine2");
      sKeys.put(10, "headerBottomLine1");
      sKeys.put(11, "headerCenter");
      sKeys.put(12, "version");
      sKeys.put(13, "longClickListener");
      sKeys.put(14, "createServerClickListener");
      sKeys.put(15, "shuffleClickListener");
      sKeys.put(16, "trackList");
      sKeys.put(17, "imageUrl");
      sKeys.put(18, "location");
      sKeys.put(19, "zoneName");
      sKeys.put(20, "playClickListener");
      sKeys.put(21, "headerBottom");
      sKeys.put(22, "value");
      // There are 24 entries here, covering ids 0 to 23 with no gaps. An id above 23 makes
      // convertBrIdToString return null.
      sKeys.put(23, "clickListener");
    }
  }

  /**
   * Holds the reverse map from tag string to layout resource id that getLayoutId uses. Like
   * InnerBrLookup, it is filled on first use.
   */
  private static class InnerLayoutIdLookup {
    /**
     * There are 34 keys for 32 layouts, because activity_video and fragment_playingnow_controls
     * each have a landscape tag in addition to the default one.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(34);

    static {
      // Each key is exactly a tag string that getDataBinder accepts, so the two places must spell
      // a tag the same way, or a view whose tag resolves here would then be rejected by the
      // switch.
      sKeys.put("layout/activity_main_0", com.quavavex.jremote.R.layout.activity_main);
      // The landscape and default tags that follow both store the same R.layout.activity_video
      // value, because HashMap keys only need to be unique while values may repeat.
      sKeys.put("layout-land/activity_video_0", com.quavavex.jremote.R.layout.activity_video);
      sKeys.put("layout/activity_video_0", com.quavavex.jremote.R.layout.activity_video);
      sKeys.put("layout/fragment_context_dialog_0", com.quavavex.jremote.R.layout.fragment_context_dialog);
      sKeys.put("layout/fragment_library_0", com.quavavex.jremote.R.layout.fragment_library);
      sKeys.put("layout/fragment_metadata_0", com.quavavex.jremote.R.layout.fragment_metadata);
      sKeys.put("layout/fragment_metadata_list_0", com.quavavex.jremote.R.layout.fragment_metadata_list);
      sKeys.put("layout/fragment_navigation_drawer_0", com.quavavex.jremote.R.layout.fragment_navigation_drawer);
      sKeys.put("layout/fragment_player_bar_0", com.quavavex.jremote.R.layout.fragment_player_bar);
      sKeys.put("layout/fragment_playingnow_0", com.quavavex.jremote.R.layout.fragment_playingnow);
      sKeys.put("layout/fragment_playingnow_controls_0", com.quavavex.jremote.R.layout.fragment_playingnow_controls);
      // This is the second key for fragment_playingnow_controls. Its value is the same resource id
      // as the previous line, and only the key differs.
      sKeys.put("layout-land/fragment_playingnow_controls_0", com.quavavex.jremote.R.layout.fragment_playingnow_controls);
      sKeys.put("layout/fragment_playingnow_playlist_0", com.quavavex.jremote.R.layout.fragment_playingnow_playlist);
      sKeys.put("layout/fragment_server_add_0", com.quavavex.jremote.R.layout.fragment_server_add);
      sKeys.put("layout/fragment_server_add_choice_0", com.quavavex.jremote.R.layout.fragment_server_add_choice);
      sKeys.put("layout/fragment_server_edit_0", com.quavavex.jremote.R.layout.fragment_server_edit);
      sKeys.put("layout/fragment_server_list_0", com.quavavex.jremote.R.layout.fragment_server_list);
      sKeys.put("layout/fragment_startup_0", com.quavavex.jremote.R.layout.fragment_startup);
      sKeys.put("layout/fragment_track_list_0", com.quavavex.jremote.R.layout.fragment_track_list);
      sKeys.put("layout/fragment_zones_0", com.quavavex.jremote.R.layout.fragment_zones);
      sKeys.put("layout/item_dialog_header_0", com.quavavex.jremote.R.layout.item_dialog_header);
      sKeys.put("layout/item_image_text_0", com.quavavex.jremote.R.layout.item_image_text);
      sKeys.put("layout/item_library_grid_0", com.quavavex.jremote.R.layout.item_library_grid);
      sKeys.put("layout/item_library_header_0", com.quavavex.jremote.R.layout.item_library_header);
      sKeys.put("layout/item_library_list_0", com.quavavex.jremote.R.layout.item_library_list);
      sKeys.put("layout/item_metadata_0", com.quavavex.jremote.R.layout.item_metadata);
      sKeys.put("layout/item_playlist_0", com.quavavex.jremote.R.layout.item_playlist);
      sKeys.put("layout/item_server_0", com.quavavex.jremote.R.layout.item_server);
      sKeys.put("layout/item_server_header_0", com.quavavex.jremote.R.layout.item_server_header);
      sKeys.put("layout/item_track_grid_0", com.quavavex.jremote.R.layout.item_track_grid);
      sKeys.put("layout/item_track_header_0", com.quavavex.jremote.R.layout.item_track_header);
      sKeys.put("layout/item_track_multiline_0", com.quavavex.jremote.R.layout.item_track_multiline);
      sKeys.put("layout/item_track_singleline_0", com.quavavex.jremote.R.layout.item_track_singleline);
      // This is the last entry. Its key matches the tag checked in the LAYOUT_ITEMZONE case of
      // getDataBinder.
      sKeys.put("layout/item_zone_0", com.quavavex.jremote.R.layout.item_zone);
    }
  }
}
