package state

/** The type of HomeActivity.homeState, the state the activity keeps for the home page in use. */
class HomeState
