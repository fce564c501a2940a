package kr.co.ralravio.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Contract of the game content provider: one nested class per table, holding its URI, MIME types
 * and column names. Each table also gets _ID and _COUNT from BaseColumns.
 */
public class HoldtheMonsterProvider {

	public static final String AUTHORITY = "kr.cena.provider.holdthemonster";

	/**
	 * Container table contains high score of game
	 */
	public static final class GameHighscore implements BaseColumns {

		/**
		 * This name is both the URI path segment and the MIME suffix, e.g.
		 * vnd.android.cursor.dir/vnd.cena.holdthemonster.highscore. Changing it changes both.
		 */
		public static final String URI_NAME = "highscore";

		/**
		 * The content:// style URL for this table
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/" + URI_NAME);

		/**
		 * The MIME type of {@link #CONTENT_URI} providing a directory of game
		 * highscore
		 */
		public static final String CONTENT_TYPE = COMM_CONTENT_TYPE + URI_NAME;

		/**
		 * The MIME type of a {@link #CONTENT_URI} sub-directory of a single
		 * game highscore.
		 */
		public static final String CONTENT_ITEM_TYPE = COMM_CONTENT_ITEM_TYPE
				+ URI_NAME;

		/**
		 * The default sort order for this table
		 */
		public static final String DEFAULT_SORT_ORDER = "score DESC";

		/**
		 * The rank key parameter
		 */
		public static final String RANKEY = "rankey";

		/**
		 * The nick name parameter
		 */
		public static final String NICK_NAME = "nick_name";

		/**
		 * The country parameter
		 */
		public static final String COUNTRY = "country";

		/**
		 * The unique parameter
		 */
		public static final String UID = "uid";

		/**
		 * The game version parameter
		 */
		public static final String GAME_VERSION = "game_version";

		/**
		 * The difficulty parameter
		 */
		public static final String DIFFICULTY = "difficulty";

		/**
		 * The start time parameter
		 */
		public static final String START_TIME = "start_time";

		/**
		 * The os version parameter
		 */
		public static final String OS_VERSION = "os_version";

		/**
		 * The updating time parameter
		 */
		public static final String UPDATE_TIME = "update_time";

		/**
		 * The score parameter
		 */
		public static final String SCORE = "score";

		/**
		 * The elapsed time parameter
		 */
		public static final String ELAPSED_TIME = "elapsed_time";

		/**
		 * The end time parameter
		 */
		public static final String END_TIME = "end_time";
		
		/**
		 * The status parameter
		 */
		public static final String STATUS = "status";
	}

	/*
	 * Container table contains game configuration
	 */
	public static final class GameConfig implements BaseColumns {

		public static final String URI_NAME = "config";

		/**
		 * The content:// style URL for this table
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/" + URI_NAME);

		/**
		 * The MIME type of {@link #CONTENT_URI} providing a directory of game
		 * configuration
		 */
		public static final String CONTENT_TYPE = COMM_CONTENT_TYPE + URI_NAME;

		/**
		 * The MIME type of a {@link #CONTENT_URI} sub-directory of a single
		 * game configuration
		 */
		public static final String CONTENT_ITEM_TYPE = COMM_CONTENT_ITEM_TYPE
				+ URI_NAME;

		/**
		 * The default sort order for this table
		 */
		public static final String DEFAULT_SORT_ORDER = "nick_name ASC";

		/**
		 * The nick name parameter
		 */
		public static final String NICK_NAME = "nick_name";

		/**
		 * The country parameter
		 */
		public static final String COUNTRY = "country";

		/**
		 * The config key parameter
		 */
		public static final String CONKEY = "conkey";

		/**
		 * The use sound parameter
		 */
		public static final String USE_SOUND = "use_sound";

		/**
		 * The view message parameter
		 */
		public static final String VIEW_MSG = "view_msg";

		/**
		 * The first message parameter
		 */
		public static final String FIRST_MSG = "first_msg";

		/**
		 * The auto update parameter
		 */
		public static final String AUTO_UPDATE = "auto_update";
	}

	/**
	 * Container table contains game message configuration
	 */
	public static final class GameMessage implements BaseColumns {

		/**
		 * Path segment and MIME suffix for this table, e.g.
		 * vnd.android.cursor.item/vnd.cena.holdthemonster.game_message for one row.
		 */
		public static final String URI_NAME = "game_message";
		/**
		 * The content:// style URL for this table
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/" + URI_NAME);

		/**
		 * The MIME type of {@link #CONTENT_URI} providing a directory of game
		 * messages
		 */
		public static final String CONTENT_TYPE = COMM_CONTENT_TYPE + URI_NAME;

		/**
		 * The MIME type of a {@link #CONTENT_URI} sub-directory of a single
		 * game message
		 */
		public static final String CONTENT_ITEM_TYPE = COMM_CONTENT_ITEM_TYPE
				+ URI_NAME;

		/**
		 * The default sort order for this table
		 */
		public static final String DEFAULT_SORT_ORDER = "code ASC";

		/**
		 * The message key parameter
		 */
		public static final String MSGKEY = "msgkey";

		/**
		 * The type parameter
		 */
		public static final String TYPE = "type";

		/**
		 * The kind parameter
		 */
		public static final String KIND = "kind";

		/**
		 * The code parameter
		 */
		public static final String CODE = "code";

		/**
		 * The message parameter
		 */
		public static final String MSG = "msg";

	}
	
	/**
	 * The prefixes end with a dot so that appending URI_NAME yields a complete type. A "dir" type
	 * names a set of rows and an "item" type names a single row.
	 */
	public static final String COMM_CONTENT_TYPE = "vnd.android.cursor.dir/vnd.cena.holdthemonster.";
	public static final String COMM_CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.cena.holdthemonster.";
	/**
	 * Shared vendor part without the dir or item prefix.
	 */
	public static final String MIME_TYPE = "/vnd.cena.holdthemonster.";
}
