/*
 * Shared compile-time constants: length limits, numeric request codes, zoom bounds, image size
 * limits, format strings, validation regexes and grouped string values. The nested classes only
 * group related string values under one name. `Config` uses `THUMBNAIL_HEIGHT_WIDTH_RATIO` to
 * derive thumbnail height from width.
 */
package com.dradarix.horcrux.utility;

import java.util.regex.Pattern;

public class Constants {
  // application constant
  public static final String EMAIL = "info@example.com";
  public static final String STAGE = "stage";
  public static final int NAME_MIN_LENGTH = 2;
  public static final int NAME_MAX_LENGTH = 20;
  public static final int FULL_NAME_MAX_LENGTH = 50;
  public static final int POSITION_MAX_LENGTH = 100;
  public static final int TRIGGER_WORD_MAX_LENGTH = 128;
  /**
   * Request codes 1 to 5 and 3021 are all distinct, so results can be told apart by code.
   */
  public static final int REQUEST_IMAGE_CAPTURE = 1;
  public static final int REQUEST_AT_MEMBER = 2;
  public static final int REQUEST_SHARP_CHANNEL = 3;
  public static final int REQUEST_FILE_PICK = 4;
  public static final int REQUEST_REMOVE_FROM_STACK = 5;
  public static final int MAX_SELECTED_PHOTO_NUM = 9;
  public static final int FETCH_LATEST_MESSAGE_COUNT = 20;
  public static final float MAX_ZOOM_LEVEL = 10.0f;
  public static final float MIN_ZOOM_LEVEL = 0.5f;
  public static final int REALM_NOT_NEED_MOVE_VERSION_CODE = 80;
  public static final int PHOTO_PICKED_WITH_DATA = 3021;
  public static final int MAX_IMAGE_SIZE = 2048;
  public static final String WEIBO = "ExampleApp";
  public static final String WECHAT = "exampleteam";
  /**
   * A `SimpleDateFormat` pattern with milliseconds and a numeric zone offset, for example
   * 2020-01-02T03:04:05.678+0800.
   */
  public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
  /**
   * Height is width times 0.6; for example a 300 px wide thumbnail is 180 px high.
   */
  public static final float THUMBNAIL_HEIGHT_WIDTH_RATIO = 0.6f;
  public static final int MESSAGE_NOTIFICATION_ID = 42;

  /**
   * Filled with a base URL, a width and a height in that order; `String.format(IMAGE_URL_FORMAT,
   * url, 300, 180)` yields url followed by "?imageView2/1/w/300/h/180".
   */
  public static final String IMAGE_URL_FORMAT = "%s?imageView2/1/w/%d/h/%d";

  public static final int MAX_COMPRESSED_IMAGE_WIDTH = 960;

  /**
   * Accepts 6 to 64 printable ASCII characters from '!' to '~', so spaces are rejected. The
   * pattern has no anchors, so whether the whole input must match depends on calling `matches()`
   * rather than `find()`.
   */
  public static final Pattern PASS_PATTERN = Pattern.compile("[\\x21-\\x7e]{6,64}");

  /**
   * One or more characters from the CJK Unified Ideographs range U+4E00–U+9FFF, ASCII letters,
   * digits, '.', '_' or '-'; anchored at both ends.
   */
  public static final Pattern NAME_PATTERN = Pattern.compile("^[\\u4E00-\\u9FFF\\._a-zA-Z0-9-]+$");

  /**
   * An optional '+', then one prefix taken from the alternation, then 1 to 14 digits. The
   * alternation lists longer prefixes before shorter ones, so three-digit alternatives are tried
   * first.
   */
  public static final Pattern PHONE_PATTERN = Pattern.compile("^\\+?(9[976]\\d|8[987530]\\d|6[987]\\d|5[90]\\d|42\\d|3[875]\\d|2[98654321]\\d|9[8543210]|8[6421]|6[6543210]|5[87654321]|4[987654310]|3[9643210]|2[70]|7|1)\\d{1,14}$");
  /**
   * A letter followed by 5 to 31 letters, digits, '.', ',', '-' or '_', giving 6 to 32 characters
   * in total.
   */
  public static final Pattern SKYPE_PATTERN = Pattern.compile("[a-zA-Z][a-zA-Z0-9\\.,\\-_]{5,31}");

  public static final String PROD = "prod";

  public static final String AVOS = "avos";
  public static final String MIUI = "miui";
  public static final String XIAOMI = "xiaomi";

  public static final String ANDROID = "android";

  public static class MESSAGES_TYPE {
    public static final String CHANNEL = "channel";
    public static final String MEMBER = "member";
  }

  public static final class MESSAGE_SUBTYPE {
    public static final String NORMAL = "normal";
    public static final String INFO = "info";
    public static final String STICKER = "sticker";
    public static final String ROBOT = "robot";
    public static final String FILE = "file";
    public static final String SHARE_FILE = "share_file";
    public static final String COMMENT_FILE = "comment_file";
  }

  public static final class ATTACHMENT_TYPE {
    public static final String REFER = "refer";
    public static final String ROBOT = "robot";
    public static final String CRAWLER = "crawler";
  }

  public static final class ROBOT_TYPE {
    public static final String OUTGOING = "outgoing";
  }

  public static final class MEMBER_TYPE {
    public static final String NORMAL = "normal";
    public static final String HUBOT = "hubot";
  }

  public static final class MEMBER_ROLE {
    public static final String OWNER = "owner";
    public static final String ADMIN = "admin";
    public static final String NORMAL = "normal";
    public static final String VISITOR = "visitor";
  }

  public static final class JOIN_TYPE {
    public static final String NEW = "new";
    public static final String JOINED = "joined";
    public static final String APPROVED = "approved";
    public static final String REJECTED = "rejected";
    public static final String EXPIRED = "expired";
  }

  public static class NOTIFICATION {
    public static final String ALL = "all";
    public static final String MENTION = "mention";
    public static final String AT = "at";
    public static final String NO = "no";
    public static final String NOTIFICATION = "notification";
    public static final String MOBILE_NOTIFICATION_MUTE = "mobile_notification_mute";
    public static final String ROBOT_NOTIFICATION = "robot_notification";
    public static final String HALF_HOUR = "half_hour";
    public static final String HALF_DAY = "half_day";
    public static final String ONE_DAY = "one_day";
  }
}
