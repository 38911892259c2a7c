package app.service;

import io.swagger.client.model.ShowcaseItemDto;

import java.util.ArrayList;

/**
 * Type token for deserializing a list of showcase items; the loader argument is unused.
 */
public class ShowcaseItemListToken extends com.google.gson.reflect.TypeToken<ArrayList<ShowcaseItemDto>> {
    public ShowcaseItemListToken(MenuLoader loader) {
    }
}
