/*
 * Holds two long-click flags and a card string in one shared object, which the nested holder class
 * builds the first time getInstance runs; the private constructor stops other classes from making
 * more.
 */
package cn.pelvelin.module;

public class CardInvestorModule {
    public static CardInvestorModule instance;
    public  boolean islongclick=false;
    public  boolean islongclick_b=false;
    public  String cardItem="";

    private static class SingletonHolder {
        private static final CardInvestorModule instance = new CardInvestorModule();
    }
    private CardInvestorModule() {
    }
    public static CardInvestorModule getInstance() {
        return CardInvestorModule.SingletonHolder.instance;
    }
}
