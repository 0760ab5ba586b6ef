package org.prirevia.ultrasonic;

public final class R {
  public static final class anim {
    public static int push_down_in = 0x7f010032;

    public static int push_down_out = 0x7f010033;

    public static int push_up_in = 0x7f010034;

    public static int push_up_out = 0x7f010035;
  }

  public static final class color {
    public static int selected_menu_dark = 0x7f060304;

    public static int selected_menu_light = 0x7f060305;
  }

  public static final class drawable {
    public static int circle = 0x7f080086;

    public static int default_ripple = 0x7f08008a;

    public static int ic_artist = 0x7f080096;

    public static int ic_baseline_error = 0x7f080097;

    public static int ic_baseline_info = 0x7f080098;

    public static int ic_baseline_view_grid = 0x7f08009a;

    public static int ic_baseline_view_list = 0x7f08009b;

    public static int ic_baseline_warning = 0x7f08009c;

    public static int ic_contact_picture = 0x7f0800a6;

    public static int ic_downloaded = 0x7f0800a7;

    public static int ic_library = 0x7f0800b0;

    public static int ic_menu_browse = 0x7f0800b6;

    public static int ic_menu_pin = 0x7f0800bc;

    public static int ic_menu_playlists = 0x7f0800bd;

    public static int ic_menu_remove_all = 0x7f0800c0;

    public static int ic_menu_screen_on_off = 0x7f0800c2;

    public static int ic_menu_select_server = 0x7f0800c6;

    public static int ic_menu_server = 0x7f0800c7;

    public static int ic_stat_play = 0x7f0800d8;

    public static int ic_stat_ultrasonic = 0x7f0800d9;

    public static int media3_notification_small_icon = 0x7f08013e;

    public static int media_pause = 0x7f080141;

    public static int media_repeat_all = 0x7f080142;

    public static int media_repeat_off = 0x7f080143;

    public static int media_repeat_one = 0x7f080144;

    public static int media_shuffle = 0x7f080146;

    public static int media_start = 0x7f080147;

    public static int rating_heart_full_layered = 0x7f08017f;

    public static int rating_heart_hollow_layered = 0x7f080182;

    public static int rating_heart_mini_overlay = 0x7f080184;

    public static int rating_star_0 = 0x7f080185;

    public static int rating_star_1 = 0x7f080186;

    public static int rating_star_2 = 0x7f080187;

    public static int rating_star_3 = 0x7f080188;

    public static int rating_star_4 = 0x7f080189;

    public static int rating_star_5 = 0x7f08018a;

    public static int rating_star_full = 0x7f08018b;

    public static int rating_star_full_layered = 0x7f08018c;

    public static int rating_star_hollow = 0x7f08018e;

    public static int rating_star_hollow_layered = 0x7f08018f;

    public static int select_ripple = 0x7f080193;

    public static int select_ripple_circle = 0x7f080194;

    public static int thumb_drawable = 0x7f080199;

    public static int unknown_album = 0x7f08019c;
  }

  public static final class id {
    public static int aboutFragment = 0x7f09000f;

    public static int action_roomListFragment_to_roomContentFragment = 0x7f090047;

    public static int action_search = 0x7f090048;

    public static int album = 0x7f09004e;

    public static int album_artist = 0x7f090054;

    public static int album_star = 0x7f09005b;

    public static int album_title = 0x7f09005c;

    public static int appwidget_coverart = 0x7f09006a;

    public static int appwidget_top = 0x7f09006b;

    public static int artist = 0x7f09006d;

    public static int artist_name = 0x7f09006f;

    public static int bookmarksFragment = 0x7f09007e;

    public static int boost_button = 0x7f09007f;

    public static int boost_count_text = 0x7f090080;

    public static int boost_date = 0x7f090081;

    public static int boostedTracksFragment = 0x7f090082;

    public static int boosted_tracks_recycler_view = 0x7f090083;

    public static int button_next = 0x7f09008d;

    public static int button_pause = 0x7f09008e;

    public static int button_previous = 0x7f09008f;

    public static int button_repeat = 0x7f090090;

    public static int button_shuffle = 0x7f090091;

    public static int button_start = 0x7f090092;

    public static int button_stop = 0x7f090093;

    public static int chatFragment = 0x7f0900a2;

    public static int chat_avatar = 0x7f0900a3;

    public static int chat_edittext = 0x7f0900a4;

    public static int chat_entries_list = 0x7f0900a5;

    public static int chat_message = 0x7f0900a6;

    public static int chat_refresh = 0x7f0900a8;

    public static int chat_send = 0x7f0900a9;

    public static int chat_time = 0x7f0900aa;

    public static int chat_username = 0x7f0900ab;

    public static int chip_view_toggle = 0x7f0900ae;

    public static int commentHeading = 0x7f0900ba;

    public static int containing_layout = 0x7f0900c1;

    public static int control_next = 0x7f0900c6;

    public static int control_play = 0x7f0900c7;

    public static int control_previous = 0x7f0900c8;

    public static int cover_art = 0x7f0900cd;

    public static int create_room_button = 0x7f0900cf;

    public static int current_playing_album = 0x7f0900d1;

    public static int current_playing_album_art_image = 0x7f0900d2;

    public static int current_playing_artist = 0x7f0900d4;

    public static int current_playing_bitrate_format = 0x7f0900d5;

    public static int current_playing_duration = 0x7f0900d6;

    public static int current_playing_genre = 0x7f0900d7;

    public static int current_playing_playlist_flipper = 0x7f0900d8;

    public static int current_playing_position = 0x7f0900d9;

    public static int current_playing_progress_bar = 0x7f0900da;

    public static int current_playing_song = 0x7f0900db;

    public static int current_playing_track = 0x7f0900dc;

    public static int current_total_duration = 0x7f0900de;

    public static int date_picker = 0x7f0900e3;

    public static int downloadsFragment = 0x7f0900fb;

    public static int drawer_layout = 0x7f090104;

    public static int edit_jukebox = 0x7f09010e;

    public static int edit_plaintext = 0x7f090110;

    public static int edit_save = 0x7f090114;

    public static int edit_self_signed = 0x7f090115;

    public static int edit_server_address = 0x7f090117;

    public static int edit_server_button = 0x7f090118;

    public static int edit_server_color_picker = 0x7f090119;

    public static int edit_server_name = 0x7f09011b;

    public static int edit_server_password = 0x7f09011c;

    public static int edit_server_username = 0x7f09011d;

    public static int edit_test = 0x7f09011e;

    public static int emptyListView = 0x7f090122;

    public static int empty_list_text = 0x7f090123;

    public static int empty_list_view = 0x7f090124;

    public static int empty_view = 0x7f090126;

    public static int equalizer_bar = 0x7f09012f;

    public static int equalizer_enabled = 0x7f090130;

    public static int equalizer_frequency = 0x7f090131;

    public static int equalizer_layout = 0x7f090132;

    public static int equalizer_level = 0x7f090133;

    public static int equalizer_preset = 0x7f090134;

    public static int expirationHeading = 0x7f09013a;

    public static int filter_button_bar = 0x7f090140;

    public static int global_to_room_content = 0x7f090157;

    public static int header_select_server = 0x7f09015f;

    public static int help_report = 0x7f090161;

    public static int help_title = 0x7f090163;

    public static int help_webpage = 0x7f090164;

    public static int hide_dialog = 0x7f090165;

    public static int img_header_bg = 0x7f090176;

    public static int lyrics_artist = 0x7f090195;

    public static int lyrics_refresh = 0x7f090196;

    public static int lyrics_text = 0x7f090198;

    public static int lyrics_title = 0x7f090199;

    public static int mainFragment = 0x7f09019b;

    public static int mediaLibraryFragment = 0x7f0901b5;

    public static int menu_add_to_room = 0x7f0901b8;

    public static int menu_album = 0x7f0901b9;

    public static int menu_download = 0x7f0901ba;

    public static int menu_exit = 0x7f0901bb;

    public static int menu_item_bookmark_delete = 0x7f0901bc;

    public static int menu_item_bookmark_set = 0x7f0901bd;

    public static int menu_item_clear_playlist = 0x7f0901be;

    public static int menu_item_equalizer = 0x7f0901bf;

    public static int menu_item_jukebox = 0x7f0901c0;

    public static int menu_item_save_playlist = 0x7f0901c1;

    public static int menu_item_screen_on_off = 0x7f0901c2;

    public static int menu_item_share = 0x7f0901c3;

    public static int menu_item_share_song = 0x7f0901c4;

    public static int menu_item_toggle_list = 0x7f0901c5;

    public static int menu_lyrics = 0x7f0901c6;

    public static int menu_pin = 0x7f0901c7;

    public static int menu_play_last = 0x7f0901c8;

    public static int menu_play_next = 0x7f0901c9;

    public static int menu_play_now = 0x7f0901ca;

    public static int menu_refresh = 0x7f0901cb;

    public static int menu_show_album = 0x7f0901cc;

    public static int menu_show_artist = 0x7f0901cd;

    public static int menu_shuffle = 0x7f0901ce;

    public static int menu_unpin = 0x7f0901cf;

    public static int month_year_text = 0x7f0901d9;

    public static int nav_host_fragment = 0x7f0901f4;

    public static int nav_view = 0x7f0901f6;

    public static int now_playing_artist = 0x7f09020e;

    public static int now_playing_control_play = 0x7f09020f;

    public static int now_playing_fragment = 0x7f090210;

    public static int now_playing_image = 0x7f090211;

    public static int now_playing_title = 0x7f090212;

    public static int pager = 0x7f09022b;

    public static int play_month_button = 0x7f090237;

    public static int playerFragment = 0x7f090238;

    public static int playerToAlbumsList = 0x7f090239;

    public static int playerToEqualizer = 0x7f09023a;

    public static int playerToLyrics = 0x7f09023b;

    public static int playerToSelectAlbum = 0x7f09023c;

    public static int playlist_view = 0x7f09024c;

    public static int playlistsFragment = 0x7f09024d;

    public static int podcastFragment = 0x7f09024e;

    public static int podcasts_channels_items_list = 0x7f09024f;

    public static int podcasts_refresh = 0x7f090250;

    public static int popup_rate_1 = 0x7f090253;

    public static int popup_rate_2 = 0x7f090254;

    public static int popup_rate_3 = 0x7f090255;

    public static int popup_rate_4 = 0x7f090256;

    public static int popup_rate_5 = 0x7f090257;

    public static int progress_indicator = 0x7f090263;

    public static int rating_container = 0x7f090266;

    public static int recycler_view = 0x7f090269;

    public static int roomListFragment = 0x7f090272;

    public static int room_album_count = 0x7f090273;

    public static int room_description = 0x7f090275;

    public static int room_description_edit_text = 0x7f090276;

    public static int room_list = 0x7f090277;

    public static int room_name = 0x7f090278;

    public static int room_name_edit_text = 0x7f090279;

    public static int row_album_details = 0x7f09027b;

    public static int row_artist_name = 0x7f09027c;

    public static int row_section = 0x7f09027e;

    public static int save_as_defaults = 0x7f090280;

    public static int save_playlist_name = 0x7f090283;

    public static int searchFragment = 0x7f09028d;

    public static int searchToAlbumsList = 0x7f09028e;

    public static int searchToTrackCollection = 0x7f09028f;

    public static int select_album_art = 0x7f09029e;

    public static int select_album_artist = 0x7f09029f;

    public static int select_album_delete = 0x7f0902a0;

    public static int select_album_download = 0x7f0902a1;

    public static int select_album_duration = 0x7f0902a2;

    public static int select_album_genre = 0x7f0902a3;

    public static int select_album_pin = 0x7f0902a5;

    public static int select_album_play_all = 0x7f0902a6;

    public static int select_album_play_last = 0x7f0902a7;

    public static int select_album_play_next = 0x7f0902a8;

    public static int select_album_play_now = 0x7f0902a9;

    public static int select_album_select = 0x7f0902aa;

    public static int select_album_song_count = 0x7f0902ab;

    public static int select_album_title = 0x7f0902ac;

    public static int select_album_unpin = 0x7f0902ad;

    public static int select_album_year = 0x7f0902ae;

    public static int select_folder_header = 0x7f0902b0;

    public static int select_folder_name = 0x7f0902b1;

    public static int select_genre_empty = 0x7f0902b3;

    public static int select_genre_list = 0x7f0902b4;

    public static int select_genre_refresh = 0x7f0902b5;

    public static int select_podcasts_empty = 0x7f0902b9;

    public static int select_share_empty = 0x7f0902ba;

    public static int select_share_list = 0x7f0902bb;

    public static int select_share_refresh = 0x7f0902bc;

    public static int serverSelectorFragment = 0x7f0902bf;

    public static int server_add_fab = 0x7f0902c0;

    public static int server_description = 0x7f0902c1;

    public static int server_image = 0x7f0902c2;

    public static int server_layout = 0x7f0902c3;

    public static int server_list = 0x7f0902c4;

    public static int server_menu = 0x7f0902c5;

    public static int server_name = 0x7f0902c6;

    public static int settingsFragment = 0x7f0902c7;

    public static int share_description = 0x7f0902c8;

    public static int share_info = 0x7f0902ca;

    public static int share_menu_delete = 0x7f0902cb;

    public static int share_menu_download = 0x7f0902cc;

    public static int share_menu_pin = 0x7f0902cd;

    public static int share_menu_play_now = 0x7f0902ce;

    public static int share_menu_play_shuffled = 0x7f0902cf;

    public static int share_menu_unpin = 0x7f0902d0;

    public static int share_on_server = 0x7f0902d1;

    public static int share_update_info = 0x7f0902d2;

    public static int share_url = 0x7f0902d3;

    public static int sharesFragment = 0x7f0902d6;

    public static int song_artist = 0x7f0902e5;

    public static int song_check = 0x7f0902e6;

    public static int song_drag = 0x7f0902e7;

    public static int song_duration = 0x7f0902e8;

    public static int song_five_star_1 = 0x7f0902e9;

    public static int song_five_star_2 = 0x7f0902ea;

    public static int song_five_star_3 = 0x7f0902eb;

    public static int song_five_star_4 = 0x7f0902ec;

    public static int song_five_star_5 = 0x7f0902ed;

    public static int song_layout = 0x7f0902ee;

    public static int song_menu_download = 0x7f0902ef;

    public static int song_menu_pin = 0x7f0902f0;

    public static int song_menu_play_last = 0x7f0902f1;

    public static int song_menu_play_next = 0x7f0902f2;

    public static int song_menu_play_now = 0x7f0902f3;

    public static int song_menu_share = 0x7f0902f4;

    public static int song_menu_unpin = 0x7f0902f5;

    public static int song_rating_heart = 0x7f0902f7;

    public static int song_star = 0x7f0902f8;

    public static int song_status_image = 0x7f0902f9;

    public static int song_status_progress = 0x7f0902fa;

    public static int song_title = 0x7f0902fb;

    public static int song_track = 0x7f0902fc;

    public static int sort_order_menu = 0x7f0902fd;

    public static int sort_order_menu_options = 0x7f0902fe;

    public static int swipe_refresh_view = 0x7f09031a;

    public static int tab_layout = 0x7f09031d;

    public static int text = 0x7f09032e;

    public static int timeSpanDisableCheckBox = 0x7f090341;

    public static int timeSpanEditText = 0x7f090342;

    public static int timeSpanUnitSelector = 0x7f090343;

    public static int title = 0x7f090344;

    public static int toAlbumList = 0x7f090347;

    public static int toArtistList = 0x7f090348;

    public static int toBookmarks = 0x7f090349;

    public static int toBoostedTracks = 0x7f09034a;

    public static int toEditServer = 0x7f09034b;

    public static int toGenreList = 0x7f09034c;

    public static int toMediaLibrary = 0x7f09034d;

    public static int toRoomList = 0x7f09034f;

    public static int toSearchFragment = 0x7f090350;

    public static int toTrackCollection = 0x7f090351;

    public static int toolbar = 0x7f090353;

    public static int trackCollectionFragment = 0x7f090357;

    public static int track_title = 0x7f090358;
  }

  public static final class layout {
    public static int appwidget_landscape = 0x7f0c001c;

    public static int appwidget_landscape_small = 0x7f0c001d;

    public static int appwidget_portrait = 0x7f0c001e;

    public static int boost_button = 0x7f0c001f;

    public static int boosted_track_item = 0x7f0c0020;

    public static int boosted_tracks_month_header = 0x7f0c0021;

    public static int chat = 0x7f0c0022;

    public static int chat_item = 0x7f0c0023;

    public static int chat_item_reverse = 0x7f0c0024;

    public static int current_playing = 0x7f0c0027;

    public static int dialog_add_to_room = 0x7f0c0039;

    public static int dialog_create_room = 0x7f0c003a;

    public static int equalizer = 0x7f0c003c;

    public static int equalizer_bar = 0x7f0c003d;

    public static int filter_button_bar = 0x7f0c003f;

    public static int fragment_boosted_tracks = 0x7f0c0040;

    public static int grid_item_album = 0x7f0c0041;

    public static int help = 0x7f0c0042;

    public static int list_header_album = 0x7f0c0046;

    public static int list_header_folder = 0x7f0c0047;

    public static int list_item_album = 0x7f0c0048;

    public static int list_item_artist = 0x7f0c0049;

    public static int list_item_divider = 0x7f0c004a;

    public static int list_item_generic = 0x7f0c004b;

    public static int list_item_more_button = 0x7f0c004c;

    public static int list_item_track = 0x7f0c004d;

    public static int list_layout_filterable = 0x7f0c004f;

    public static int list_layout_generic = 0x7f0c0050;

    public static int list_layout_track = 0x7f0c0051;

    public static int lyrics = 0x7f0c0054;

    public static int navigation_activity = 0x7f0c0091;

    public static int now_playing = 0x7f0c00a2;

    public static int podcasts = 0x7f0c00a5;

    public static int primary = 0x7f0c00b6;

    public static int room_list_item = 0x7f0c00b7;

    public static int save_playlist = 0x7f0c00b9;

    public static int search = 0x7f0c00ba;

    public static int select_genre = 0x7f0c00be;

    public static int select_share = 0x7f0c00c0;

    public static int server_edit = 0x7f0c00c1;

    public static int server_row = 0x7f0c00c2;

    public static int server_selector = 0x7f0c00c3;

    public static int share_details = 0x7f0c00c4;

    public static int share_list_item = 0x7f0c00c5;

    public static int time_span_dialog = 0x7f0c00c7;
  }

  public static final class menu {
    public static int chat = 0x7f0e0000;

    public static int context_menu_artist = 0x7f0e0001;

    public static int context_menu_track = 0x7f0e0002;

    public static int navigation_drawer = 0x7f0e0003;

    public static int nowplaying = 0x7f0e0004;

    public static int nowplaying_context = 0x7f0e0005;

    public static int rating = 0x7f0e0006;

    public static int search_view_menu = 0x7f0e0007;

    public static int select_share_context = 0x7f0e000a;

    public static int track_collection_menu = 0x7f0e000b;
  }

  public static final class plurals {
    public static int n_songs = 0x7f110001;

    public static int n_songs_added_after_current = 0x7f110002;

    public static int n_songs_added_play_now = 0x7f110003;

    public static int n_songs_added_to_end = 0x7f110004;

    public static int n_songs_deleted = 0x7f110005;

    public static int n_songs_pinned = 0x7f110006;

    public static int n_songs_to_be_downloaded = 0x7f110007;

    public static int n_songs_unpinned = 0x7f110008;

    public static int room_album_count = 0x7f110009;

    public static int songs_in_playlist = 0x7f11000d;
  }

  public static final class string {
    public static int about_report_url = 0x7f13001c;

    public static int about_webpage_url = 0x7f13001f;

    public static int add_content_to_room_instruction = 0x7f130020;

    public static int add_to_room_error_legacy = 0x7f130023;

    public static int add_to_room_select = 0x7f130026;

    public static int add_to_room_select_playlist = 0x7f130027;

    public static int add_to_room_success = 0x7f130028;

    public static int add_to_room_title = 0x7f130029;

    public static int api_subsonic_generic = 0x7f13002d;

    public static int api_subsonic_generic_no_message = 0x7f13002e;

    public static int api_subsonic_not_authenticated = 0x7f13002f;

    public static int api_subsonic_not_authorized = 0x7f130030;

    public static int api_subsonic_param_missing = 0x7f130031;

    public static int api_subsonic_requested_data_was_not_found = 0x7f130032;

    public static int api_subsonic_token_auth_not_supported_for_ldap = 0x7f130033;

    public static int api_subsonic_trial_period_is_over = 0x7f130034;

    public static int api_subsonic_upgrade_client = 0x7f130035;

    public static int api_subsonic_upgrade_server = 0x7f130036;

    public static int background_task_network_error = 0x7f130038;

    public static int background_task_no_network = 0x7f130039;

    public static int background_task_not_found = 0x7f13003a;

    public static int background_task_parse_error = 0x7f13003b;

    public static int background_task_ssl_cert_error = 0x7f13003c;

    public static int background_task_ssl_error = 0x7f13003d;

    public static int background_task_unsupported_api = 0x7f13003e;

    public static int boost_count_plural = 0x7f130040;

    public static int boost_count_singular = 0x7f130041;

    public static int boost_error = 0x7f130042;

    public static int boost_not_boosted_yet = 0x7f130043;

    public static int boost_success = 0x7f130044;

    public static int button_bar_bookmarks = 0x7f13004d;

    public static int button_bar_chat = 0x7f13004f;

    public static int button_bar_podcasts = 0x7f130052;

    public static int button_bar_shares = 0x7f130055;

    public static int common_album = 0x7f13006f;

    public static int common_albums = 0x7f130088;

    public static int common_appname = 0x7f130070;

    public static int common_artist = 0x7f130071;

    public static int common_cancel = 0x7f130072;

    public static int common_confirm = 0x7f130074;

    public static int common_create = 0x7f130089;

    public static int common_delete = 0x7f130075;

    public static int common_delete_selection_confirmation = 0x7f130076;

    public static int common_description = 0x7f13008a;

    public static int common_multiple_genres = 0x7f130079;

    public static int common_multiple_years = 0x7f13008c;

    public static int common_name = 0x7f13007a;

    public static int common_no_albums = 0x7f13008d;

    public static int common_ok = 0x7f13007b;

    public static int common_remove = 0x7f13008e;

    public static int common_rooms = 0x7f13008f;

    public static int common_save = 0x7f130082;

    public static int common_starred = 0x7f130091;

    public static int common_title = 0x7f130084;

    public static int common_unknown = 0x7f130092;

    public static int common_unknown_album = 0x7f130093;

    public static int common_unknown_artist = 0x7f130094;

    public static int common_unknown_playlist = 0x7f130095;

    public static int common_unpin = 0x7f130085;

    public static int common_unpin_selection_confirmation = 0x7f130086;

    public static int common_various_artists = 0x7f130087;

    public static int create_room_name_required = 0x7f13009b;

    public static int create_room_title = 0x7f13009c;

    public static int delete_playlist = 0x7f1300a0;

    public static int download_bookmark_removed = 0x7f1300a4;

    public static int download_bookmark_set_at_position = 0x7f1300a6;

    public static int download_empty = 0x7f1300a7;

    public static int download_jukebox_not_authorized = 0x7f1300a8;

    public static int download_jukebox_off = 0x7f1300a9;

    public static int download_jukebox_offline = 0x7f1300aa;

    public static int download_jukebox_on = 0x7f1300ab;

    public static int download_jukebox_server_too_old = 0x7f1300ac;

    public static int download_menu_jukebox_off = 0x7f1300af;

    public static int download_menu_jukebox_on = 0x7f1300b0;

    public static int download_menu_lyrics = 0x7f1300b1;

    public static int download_menu_screen_off = 0x7f1300b3;

    public static int download_menu_screen_on = 0x7f1300b4;

    public static int download_menu_shuffle_off = 0x7f1300b8;

    public static int download_menu_shuffle_on = 0x7f1300b9;

    public static int download_playerstate_loading = 0x7f1300bb;

    public static int download_playerstate_playing_shuffle = 0x7f1300bc;

    public static int download_playlist_done = 0x7f1300bd;

    public static int download_playlist_error = 0x7f1300be;

    public static int download_playlist_name = 0x7f1300bf;

    public static int download_playlist_saving = 0x7f1300c0;

    public static int download_playlist_title = 0x7f1300c1;

    public static int download_repeat_all = 0x7f1300c2;

    public static int download_repeat_off = 0x7f1300c3;

    public static int download_repeat_single = 0x7f1300c4;

    public static int download_song_removed = 0x7f1300c8;

    public static int equalizer_label = 0x7f1300cb;

    public static int error_label = 0x7f1300cd;

    public static int foreground_exception_text = 0x7f1300ee;

    public static int foreground_exception_title = 0x7f1300ef;

    public static int generic_error = 0x7f1300f0;

    public static int grid_view = 0x7f1300f2;

    public static int jukebox = 0x7f1300fb;

    public static int list_view = 0x7f13010c;

    public static int lyrics_nomatch = 0x7f13010d;

    public static int main_albums_alphaByArtist = 0x7f130156;

    public static int main_albums_alphaByName = 0x7f130157;

    public static int main_albums_by_year = 0x7f130158;

    public static int main_albums_frequent = 0x7f130159;

    public static int main_albums_highest = 0x7f13015a;

    public static int main_albums_newest = 0x7f13015b;

    public static int main_albums_random = 0x7f13015c;

    public static int main_albums_recent = 0x7f13015d;

    public static int main_albums_starred = 0x7f13015e;

    public static int main_albums_title = 0x7f13015f;

    public static int main_artists_title = 0x7f130160;

    public static int main_boosted_tracks = 0x7f13016e;

    public static int main_genres_title = 0x7f130161;

    public static int main_number_nine_title = 0x7f130162;

    public static int main_offline = 0x7f130163;

    public static int main_rooms_title = 0x7f130164;

    public static int main_setup_server = 0x7f130165;

    public static int main_songs_random = 0x7f130166;

    public static int main_songs_starred = 0x7f130167;

    public static int main_songs_title = 0x7f130168;

    public static int main_videos = 0x7f13016a;

    public static int main_welcome_cancel = 0x7f13016b;

    public static int main_welcome_text_demo = 0x7f13016c;

    public static int main_welcome_title = 0x7f13016d;

    public static int menu_about = 0x7f13018c;

    public static int menu_deleted_share = 0x7f13019c;

    public static int menu_deleted_share_error = 0x7f13019d;

    public static int menu_settings = 0x7f13019a;

    public static int menu_share = 0x7f13019b;

    public static int music_library_label = 0x7f1301dc;

    public static int music_library_label_offline = 0x7f1301dd;

    public static int no_content_in_room = 0x7f1301e3;

    public static int no_expiration = 0x7f1301e4;

    public static int notification_downloading_title = 0x7f1301e8;

    public static int notification_permission_required = 0x7f1301e9;

    public static int playlist_empty = 0x7f1301f2;

    public static int playlist_label = 0x7f1301f3;

    public static int playlist_update_info = 0x7f1301f4;

    public static int playlist_updated_info = 0x7f1301f5;

    public static int podcasts_label = 0x7f1301f7;

    public static int room_album_removed = 0x7f130202;

    public static int room_create = 0x7f130204;

    public static int room_delete_confirmation = 0x7f130206;

    public static int room_delete_error = 0x7f130207;

    public static int room_deleted = 0x7f13020c;

    public static int room_deleting = 0x7f13020d;

    public static int room_remove_album_confirmation = 0x7f13020f;

    public static int room_remove_album_error = 0x7f130210;

    public static int room_remove_playlist_confirmation = 0x7f130211;

    public static int room_removing_album = 0x7f130213;

    public static int room_reset_error = 0x7f130215;

    public static int room_reset_success = 0x7f130216;

    public static int room_star = 0x7f130217;

    public static int room_star_error = 0x7f130218;

    public static int room_star_success = 0x7f130219;

    public static int room_unstar = 0x7f13021a;

    public static int room_unstar_success = 0x7f13021b;

    public static int search_albums = 0x7f13022d;

    public static int search_artists = 0x7f13022e;

    public static int search_more = 0x7f13022f;

    public static int search_songs = 0x7f130231;

    public static int search_title = 0x7f130232;

    public static int select_album_empty = 0x7f130237;

    public static int select_album_n_selected = 0x7f130238;

    public static int select_album_no_network = 0x7f130239;

    public static int select_album_no_sdcard = 0x7f13023a;

    public static int select_album_play_all = 0x7f13023b;

    public static int select_artist_all_folders = 0x7f13023c;

    public static int server_editor_disabled_feature = 0x7f130245;

    public static int server_editor_label = 0x7f130246;

    public static int server_editor_leave_confirmation = 0x7f130247;

    public static int server_editor_new_label = 0x7f130248;

    public static int server_editor_required = 0x7f130249;

    public static int server_menu_delete = 0x7f13024a;

    public static int server_menu_demo = 0x7f13024b;

    public static int server_menu_edit = 0x7f13024c;

    public static int server_menu_move_down = 0x7f13024d;

    public static int server_menu_move_up = 0x7f13024e;

    public static int server_selector_delete_confirmation = 0x7f13024f;

    public static int server_selector_label = 0x7f130250;

    public static int setting_key_ask_for_share_details = 0x7f130251;

    public static int setting_key_cache_location = 0x7f130252;

    public static int setting_key_cache_size = 0x7f130253;

    public static int setting_key_chat_refresh_interval = 0x7f130254;

    public static int setting_key_clear_bookmark = 0x7f130255;

    public static int setting_key_clear_search_history = 0x7f130256;

    public static int setting_key_custom_cache_location = 0x7f130257;

    public static int setting_key_debug_log_to_file = 0x7f130258;

    public static int setting_key_default_albums = 0x7f130259;

    public static int setting_key_default_artists = 0x7f13025a;

    public static int setting_key_default_share_description = 0x7f13025b;

    public static int setting_key_default_share_expiration = 0x7f13025c;

    public static int setting_key_default_share_greeting = 0x7f13025d;

    public static int setting_key_default_songs = 0x7f13025e;

    public static int setting_key_directory_cache_time = 0x7f13025f;

    public static int setting_key_disc_sort = 0x7f130260;

    public static int setting_key_display_bitrate_with_artist = 0x7f130261;

    public static int setting_key_download_transition = 0x7f130262;

    public static int setting_key_first_installed_version = 0x7f130263;

    public static int setting_key_first_run_executed = 0x7f130264;

    public static int setting_key_hardware_offload = 0x7f130265;

    public static int setting_key_hide_media = 0x7f130266;

    public static int setting_key_id3_tags = 0x7f130267;

    public static int setting_key_id3_tags_offline = 0x7f130268;

    public static int setting_key_increment_time = 0x7f130269;

    public static int setting_key_last_view_type = 0x7f13026a;

    public static int setting_key_max_albums = 0x7f13026b;

    public static int setting_key_max_artists = 0x7f13026c;

    public static int setting_key_max_bitrate_mobile = 0x7f13026d;

    public static int setting_key_max_bitrate_pinning = 0x7f13026e;

    public static int setting_key_max_bitrate_wifi = 0x7f13026f;

    public static int setting_key_max_songs = 0x7f130270;

    public static int setting_key_override_language = 0x7f130272;

    public static int setting_key_parallel_downloads = 0x7f130273;

    public static int setting_key_pause_on_bluetooth_device = 0x7f130274;

    public static int setting_key_preload_count = 0x7f130275;

    public static int setting_key_resume_on_bluetooth_device = 0x7f130276;

    public static int setting_key_resume_play_on_headphones_plug = 0x7f130277;

    public static int setting_key_scrobble = 0x7f130278;

    public static int setting_key_server_instance = 0x7f130279;

    public static int setting_key_server_scaling = 0x7f13027a;

    public static int setting_key_share_on_server = 0x7f13027b;

    public static int setting_key_show_artist_picture = 0x7f13027c;

    public static int setting_key_show_confirmation_dialog = 0x7f13027d;

    public static int setting_key_show_now_playing = 0x7f13027e;

    public static int setting_key_show_now_playing_details = 0x7f13027f;

    public static int setting_key_show_track_number = 0x7f130280;

    public static int setting_key_theme = 0x7f130281;

    public static int setting_key_theme_black = 0x7f130282;

    public static int setting_key_theme_dark = 0x7f130283;

    public static int setting_key_theme_day_night = 0x7f130284;

    public static int setting_key_theme_light = 0x7f130285;

    public static int setting_key_use_folder_for_album_artist = 0x7f130286;

    public static int setting_key_wifi_required_for_download = 0x7f130287;

    public static int settings_cache_location_error = 0x7f13028a;

    public static int settings_debug_log_delete = 0x7f1302a4;

    public static int settings_debug_log_deleted = 0x7f1302a5;

    public static int settings_debug_log_keep = 0x7f1302a6;

    public static int settings_debug_log_path = 0x7f1302a7;

    public static int settings_debug_log_summary = 0x7f1302a8;

    public static int settings_hide_media_toast = 0x7f1302be;

    public static int settings_invalid_url = 0x7f1302cc;

    public static int settings_playback_bluetooth_a2dp = 0x7f1302ed;

    public static int settings_playback_bluetooth_all = 0x7f1302ee;

    public static int settings_playback_bluetooth_disabled = 0x7f1302ef;

    public static int settings_playback_pause_on_bluetooth_device = 0x7f1302f0;

    public static int settings_playback_resume_on_bluetooth_device = 0x7f1302f1;

    public static int settings_search_history_cleared = 0x7f130310;

    public static int settings_share_days = 0x7f130319;

    public static int settings_share_hours = 0x7f13031e;

    public static int settings_share_minutes = 0x7f13031f;

    public static int share_default_greeting = 0x7f130343;

    public static int share_set_share_options = 0x7f130345;

    public static int share_via = 0x7f130346;

    public static int shortcut_play_random_songs_long = 0x7f130347;

    public static int shortcut_play_random_songs_short = 0x7f130348;

    public static int song_details_all = 0x7f13034b;

    public static int song_details_kbps = 0x7f13034c;

    public static int supported_server_features = 0x7f130353;

    public static int time_span_disabled = 0x7f130358;

    public static int util_no_time = 0x7f13035c;

    public static int util_zero_time = 0x7f13035d;

    public static int widget_initial_text = 0x7f130360;

    public static int widget_sdcard_busy = 0x7f130361;

    public static int widget_sdcard_missing = 0x7f130362;
  }

  public static final class style {
    public static int UltrasonicTheme_Base = 0x7f140316;

    public static int UltrasonicTheme_Black = 0x7f140317;

    public static int UltrasonicTheme_Dark = 0x7f140318;

    public static int UltrasonicTheme_DayNight = 0x7f140319;

    public static int UltrasonicTheme_Light = 0x7f14031a;
  }

  public static final class xml {
    public static int settings = 0x7f160007;
  }
}
