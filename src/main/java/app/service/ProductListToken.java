/*
 * Gson TypeToken capturing ArrayList<PickUpLocation>, so JSON parses into a typed list despite
 * erasure.
 */
package app.service;

import app.data.model.PickUpLocation;

import java.util.ArrayList;

public final class ProductListToken extends com.google.gson.reflect.TypeToken<ArrayList<PickUpLocation>> {
}
