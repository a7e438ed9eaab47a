package com.dalvavel.swordssocks.nav_graph

sealed class Screen(val route: String) {
    object Home : Screen("home_screen")
    object Creation : Screen("creation_screen")
    object Load : Screen("load_screen")
    // The town and the arena get the character as Gson JSON in the route
    object Town : Screen("town_screen/{user}")
    object Arena : Screen("arena_screen/{user}")
}
