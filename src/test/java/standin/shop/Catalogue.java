package standin.shop;

import java.util.Collection;

/**
 * Test-only: the goods the backend stand-in sells, for a test that needs a catalogue the seed does
 * not have (a longer list, a combination no longer made).
 */
public final class Catalogue {

    private Catalogue() {
    }

    /** Every goods of this state, to change in place before the app asks for them. */
    public static Collection<ShopState.Goods> goods(ShopState state) {
        return state.goods.values();
    }

    /** The goods with this id. */
    public static ShopState.Goods goods(ShopState state, String id) {
        return state.goods.get(id);
    }
}
