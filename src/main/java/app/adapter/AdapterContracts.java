package app.adapter;

public interface AdapterContracts {

    /** A list that can name the sura shown at a position. */
    interface DuaItemSource {
        String getSuraName(int position);
    }
}
