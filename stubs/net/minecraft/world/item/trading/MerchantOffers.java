// Stand-in for Minecraft.
package net.minecraft.world.item.trading;

import java.util.*;

public class MerchantOffers extends ArrayList<MerchantOffer> {}
