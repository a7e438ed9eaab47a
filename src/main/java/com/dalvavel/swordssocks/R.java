package com.dalvavel.swordssocks;

/* AUTO-GENERATED FILE.  DO NOT MODIFY.
 *
 * This class was automatically generated from the
 * resource data.  It should not be modified by hand.
 */

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static final int black = 0x7f020002;

    public static final int purple_200 = 0x7f020005;

    public static final int purple_500 = 0x7f020006;

    public static final int purple_700 = 0x7f020007;

    public static final int teal_200 = 0x7f020008;

    public static final int teal_700 = 0x7f020009;

    public static final int white = 0x7f02000c;
  }

  public static final class drawable {
    private drawable() {}

    public static final int axe_diamond_display = 0x7f040362;

    public static final int axe_diamond_equipped = 0x7f040363;

    public static final int axe_gold_display = 0x7f040364;

    public static final int axe_gold_equipped = 0x7f040365;

    public static final int axe_iron_display = 0x7f040366;

    public static final int axe_iron_equipped = 0x7f040367;

    public static final int axe_wood_display = 0x7f040368;

    public static final int axe_wood_equipped = 0x7f040369;

    public static final int boss_1 = 0x7f04036a;

    public static final int button_armorshop = 0x7f04036b;

    public static final int button_battle = 0x7f04036c;

    public static final int button_cancel_back = 0x7f04036d;

    public static final int button_cancel_front = 0x7f04036e;

    public static final int button_check_back = 0x7f04036f;

    public static final int button_check_front = 0x7f040370;

    public static final int button_exit = 0x7f040371;

    public static final int button_magic = 0x7f040372;

    public static final int button_no = 0x7f040373;

    public static final int button_weaponshop = 0x7f040374;

    public static final int button_yes = 0x7f040375;

    public static final int character_base_black = 0x7f040376;

    public static final int character_base_lightskin = 0x7f040377;

    public static final int character_base_tan = 0x7f040378;

    public static final int character_chestplate_1 = 0x7f040379;

    public static final int character_chestplate_1_display = 0x7f04037a;

    public static final int character_chestplate_2 = 0x7f04037b;

    public static final int character_chestplate_2_display = 0x7f04037c;

    public static final int character_chestplate_3 = 0x7f04037d;

    public static final int character_chestplate_3_display = 0x7f04037e;

    public static final int character_eyes_1 = 0x7f04037f;

    public static final int character_eyes_2 = 0x7f040380;

    public static final int character_eyes_3 = 0x7f040381;

    public static final int character_eyes_4 = 0x7f040382;

    public static final int character_eyes_5 = 0x7f040383;

    public static final int character_eyes_6 = 0x7f040384;

    public static final int character_hair_1 = 0x7f040385;

    public static final int character_hair_2 = 0x7f040386;

    public static final int character_hair_3 = 0x7f040387;

    public static final int character_hair_4 = 0x7f040388;

    public static final int character_hair_5 = 0x7f040389;

    public static final int character_hair_6 = 0x7f04038a;

    public static final int character_helmet_1 = 0x7f04038b;

    public static final int character_helmet_1_display = 0x7f04038c;

    public static final int character_helmet_2 = 0x7f04038d;

    public static final int character_helmet_2_display = 0x7f04038e;

    public static final int character_helmet_3 = 0x7f04038f;

    public static final int character_helmet_3_display = 0x7f040390;

    public static final int character_leggins_1 = 0x7f040391;

    public static final int character_leggins_1_display = 0x7f040392;

    public static final int character_leggins_2 = 0x7f040393;

    public static final int character_leggins_2_display = 0x7f040394;

    public static final int character_leggins_3 = 0x7f040395;

    public static final int character_leggins_3_display = 0x7f040396;

    public static final int character_mouth_1 = 0x7f040397;

    public static final int character_mouth_2 = 0x7f040398;

    public static final int character_mouth_3 = 0x7f040399;

    public static final int character_mouth_4 = 0x7f04039a;

    public static final int character_mouth_5 = 0x7f04039b;

    public static final int character_mouth_6 = 0x7f04039c;

    public static final int character_sandals_1 = 0x7f04039d;

    public static final int character_sandals_2 = 0x7f04039e;

    public static final int character_sandals_3 = 0x7f04039f;

    public static final int character_socks_1 = 0x7f0403a0;

    public static final int character_socks_2 = 0x7f0403a1;

    public static final int character_socks_3 = 0x7f0403a2;

    public static final int critmarker = 0x7f0403a3;

    public static final int damager_marker = 0x7f0403a4;

    public static final int electric = 0x7f0403a5;

    public static final int flame = 0x7f0403a6;

    public static final int heal_effect = 0x7f0403a7;

    public static final int ic_launcher_background = 0x7f0403a8;

    public static final int ic_launcher_foreground = 0x7f0403a9;

    public static final int introscreen_text = 0x7f0403aa;

    public static final int leaf = 0x7f0403ab;

    public static final int miss = 0x7f0403ac;

    public static final int potion_health_1 = 0x7f0403b9;

    public static final int potion_health_2 = 0x7f0403ba;

    public static final int potion_health_3 = 0x7f0403bb;

    public static final int remove_circle = 0x7f0403bc;

    public static final int six_sided_dice = 0x7f0403bd;

    public static final int staff_amber_display = 0x7f0403be;

    public static final int staff_amber_equipped = 0x7f0403bf;

    public static final int staff_diamond_display = 0x7f0403c0;

    public static final int staff_diamond_equipped = 0x7f0403c1;

    public static final int staff_emerald_display = 0x7f0403c2;

    public static final int staff_emerald_equipped = 0x7f0403c3;

    public static final int staff_garnet_display = 0x7f0403c4;

    public static final int staff_garnet_equipped = 0x7f0403c5;

    public static final int sword_diamond_display = 0x7f0403c6;

    public static final int sword_diamond_equipped = 0x7f0403c7;

    public static final int sword_gold_display = 0x7f0403c8;

    public static final int sword_gold_equipped = 0x7f0403c9;

    public static final int sword_iron_display = 0x7f0403ca;

    public static final int sword_iron_equipped = 0x7f0403cb;

    public static final int sword_wood_display = 0x7f0403cc;

    public static final int sword_wood_equipped = 0x7f0403cd;

    public static final int village_arena_temp = 0x7f0403ce;

    public static final int village_armory_temp = 0x7f0403cf;

    public static final int village_backdrop_temp = 0x7f0403d0;

    public static final int village_weaponsmith_temp = 0x7f0403d1;

    public static final int water = 0x7f0403d2;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 0x7f080000;

    public static final int ic_launcher_foreground = 0x7f080001;

    public static final int ic_launcher_round = 0x7f080002;
  }

  public static final class string {
    private string() {}

    public static final int app_name = 0x7f090001;
  }

  public static final class style {
    private style() {}

    public static final int Theme_SwordsSocks = 0x7f0a0008;
  }

  public static final class xml {
    private xml() {}

    public static final int backup_rules = 0x7f0c0000;

    public static final int data_extraction_rules = 0x7f0c0001;
  }
}
