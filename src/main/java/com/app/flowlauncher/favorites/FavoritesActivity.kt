package com.app.flowlauncher.favorites

import com.app.flowlauncher.PlainScreenActivity

class FavoritesActivity : PlainScreenActivity("Edit Favorites")
