package com.quavavex.jremote;

/**
 * <p>This class provides access to constant values that identify
 * individual binding variables in your layouts.</p>
 *
 * <p>Each constant is a <code>public static final int</code> that identifies
 * a single variable and can be used to set that variable to a new value.</p>
 *
 * <h2>Setting a variable</h2>
 *
 * <p>Binding variables are set through a binding class for a layout.
 * Binding classes are always named after the layout file that generated
 * them.  For example, layout file <i>main.xml</i> will generate binding
 * class <code>MainBinding</code>.</p>
 *
 * <p>To set a binding variable, call a setter on the binding class with
 * the form <code>set&lt;BindingVariableName&gt;</code> for the binding
 * variable you wish to set.</p>
 */
public class BR {
  /**
   * Ids run from 0 to 23 with no gaps or repeats, so the order here is not numeric. Each value
   * must equal the key that DataBinderMapperImpl.InnerBrLookup maps to the same name. Otherwise
   * convertBrIdToString returns the wrong name for it.
   */
  public static final int _all = 0;

  public static final int buttonText = 1;

  public static final int clickListener = 23;

  public static final int contextClickListener = 7;

  public static final int count = 6;

  public static final int createServerClickListener = 14;

  public static final int data = 4;

  public static final int fieldName = 3;

  public static final int headerBottom = 21;

  public static final int headerBottomLine1 = 10;

  public static final int headerBottomLine2 = 9;

  public static final int headerCenter = 11;

  public static final int headerTop = 2;

  public static final int imageUrl = 17;

  public static final int location = 18;

  public static final int longClickListener = 13;

  public static final int playClickListener = 20;

  public static final int refreshClickListener = 8;

  public static final int shuffleClickListener = 15;

  public static final int trackList = 16;

  public static final int trackNumber = 5;

  public static final int value = 22;

  public static final int version = 12;

  public static final int zoneName = 19;
}
