package home

/** The type of HomeActivity.homeController, which the activity keeps for the home page in use. */
interface HomeController
