/*
 * Keeps saved readings in an on-device SQLite database, with a Scores table of names and scores
 * and a System table holding the row count. Callers create an instance, run one operation and
 * close it. The constructor creates any missing tables and reseeds when row 1's Version differs
 * from schemaVersion or the table is empty. It then loads scoreCount, which addScore keeps up to
 * date and getTopScores uses to size its result. A single statement field is reused throughout,
 * and each statement is closed before it is replaced.
 */
package com.selravel.forcemeter;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDoneException;
import android.database.sqlite.SQLiteStatement;

public final class ScoreDatabase {

    /**
     * Written into the Version column of every row. The constructor compares row 1 against it, so
     * changing this value wipes and reseeds existing data the next time the database is opened.
     */
    private static int schemaVersion = 2;
    private SQLiteDatabase db;
    private String sql;
    private SQLiteStatement statement;
    /**
     * Cached from System row 1. getTopScores sizes its array with it, so it must be at least the
     * number of rows in Scores.
     */
    private int scoreCount;

    public ScoreDatabase() {
        db = SQLiteDatabase.openOrCreateDatabase("/data/data/com.selravel.forcemeter/user.db", null);
        sql = "CREATE TABLE IF NOT EXISTS Scores(Count INTEGER PRIMARY KEY, Name TEXT, MidichlorianCount TEXT, Version INTEGER);";
        db.execSQL(sql);

        sql = "CREATE TABLE IF NOT EXISTS System(Count INTEGER PRIMARY KEY, Scores INTEGER);";
        db.execSQL(sql);

        // Row 1 is the first row inserted into a fresh table, because INTEGER PRIMARY KEY assigns
        // rowids starting at 1.
        sql = "SELECT Version FROM Scores WHERE Count='1'";
        statement = db.compileStatement(sql);
        try {
            // The version comes back as text, so it is compared with schemaVersion as a string: a
            // stored "2" matches, while "1" triggers a reset.
            if (!statement.simpleQueryForString().contentEquals("" + schemaVersion)) {
                resetTables();
                seedDefaults();
            }
        } catch (SQLiteDoneException sde) {
            seedDefaults();
        }

        sql = "SELECT Scores FROM System WHERE Count='1'";
        statement.close();
        statement = db.compileStatement(sql);
        try {
            scoreCount = (int) statement.simpleQueryForLong();
        } catch (SQLiteDoneException sde) {
            // No System row exists yet, so a default count of 10 is stored.
            scoreCount = 10;
            sql = "INSERT INTO System(Scores) VALUES('" + scoreCount + "');";
            db.execSQL(sql);
        }
    }

    // Seed sql statement
    public final void seedDefaults() {
        // The ten fixed rows are inserted highest score first, so row 1 carries the schemaVersion
        // that the constructor checks.
        sql = "INSERT INTO Scores(Name, MidichlorianCount, Version) VALUES('Anakin Skywalker', '27700', '" + schemaVersion + "');";
        db.execSQL(sql);
        sql = "INSERT INTO Scores(Name, MidichlorianCount, Version) VALUES('Yoda', '17700', '" + schemaVersion + "');";
        db.execSQL(sql);
        sql = "INSERT INTO Scores(Name, MidichlorianCount, Version) VALUES('Mace Windu', '12000', '" + schemaVersion + "');";
        db.execSQL(sql);
        sql = "INSERT INTO Scores(Name, MidichlorianCount, Version) VALUES('Mara Jade', '11000', '" + schemaVersion + "');";
        db.execSQL(sql);
        sql = "INSERT INTO Scores(Name, MidichlorianCount, Version) VALUES('Qui-Gon Jinn', '10000', '" + schemaVersion + "');";
        db.execSQL(sql);
        sql = "INSERT INTO Scores(Name, MidichlorianCount, Version) VALUES('Asajj Ventress', '9600', '" + schemaVersion + "');";
        db.execSQL(sql);
        sql = "INSERT INTO Scores(Name, MidichlorianCount, Version) VALUES('Chewbacca', '7200', '" + schemaVersion + "');";
        db.execSQL(sql);
        sql = "INSERT INTO Scores(Name, MidichlorianCount, Version) VALUES('Padme Amidala', '4700', '" + schemaVersion + "');";
        db.execSQL(sql);
        sql = "INSERT INTO Scores(Name, MidichlorianCount, Version) VALUES('Lando Calrissian', '3300', '" + schemaVersion + "');";
        db.execSQL(sql);
        sql = "INSERT INTO Scores(Name, MidichlorianCount, Version) VALUES('Boba Fett', '1500', '" + schemaVersion + "');";
        db.execSQL(sql);

        // Ten rows were just inserted, so both the cached and the stored count start at 10.
        scoreCount = 10;
        sql = "INSERT INTO System(Scores) VALUES('" + scoreCount + "');";
        db.execSQL(sql);
    }

    // Insert sql statement; the name is bound as a parameter
    public final void addScore(String name, int score) {
        // The score is stored as text, to match the TEXT column, and getTopScores later compares
        // it numerically through ABS.
        sql = "INSERT INTO Scores(Name, MidichlorianCount, Version) VALUES(?, '" + score + "', '" + schemaVersion + "');";
        db.execSQL(sql, new Object[] {name});
        // The cached count goes up by one and is written to System row 1, so the next instance
        // sizes getTopScores' array to fit the new row.
        scoreCount++;
        sql = "UPDATE System SET Scores='" + scoreCount + "' WHERE Count='1';";
        db.execSQL(sql);
    }

    // Reset tables sql statement
    public final void resetTables() {
        // A plain DROP TABLE needs both tables to exist; the constructor has created them before
        // any instance method can run.
        sql = "DROP TABLE Scores";
        db.execSQL(sql);

        sql = "DROP TABLE System";
        db.execSQL(sql);

        sql = "CREATE TABLE IF NOT EXISTS Scores(Count INTEGER PRIMARY KEY, Name TEXT, MidichlorianCount TEXT, Version INTEGER);";
        db.execSQL(sql);

        sql = "CREATE TABLE IF NOT EXISTS System(Count INTEGER PRIMARY KEY, Scores INTEGER);";
        db.execSQL(sql);
    }

    // return {"Name~;~Score", ...}, highest score first
    public final String[] getTopScores() {
        // One slot for each counted row, filled from index 0 in descending score order.
        String[] topTen = new String[scoreCount];
        String name;
        int maxIndex;
        int maxVal;

        // Start with a temp table
        sql = "DROP TABLE IF EXISTS Temp";
        db.execSQL(sql);
        sql = "CREATE TABLE Temp(Count INTEGER PRIMARY KEY, Name TEXT, MidichlorianCount TEXT, Version INTEGER);";
        db.execSQL(sql);

        // Copy the main table into the temp table
        sql = "INSERT INTO Temp(Count, Name, MidichlorianCount, Version) SELECT Count, Name, MidichlorianCount, Version FROM Scores;";
        db.execSQL(sql);

        int count = 0;
        boolean run = true;

        // Start searching
        while (run) {
            // Get the highest count
            sql = "SELECT Count FROM Temp ORDER BY ABS(MidichlorianCount) DESC LIMIT 1;";
            statement.close();
            statement = db.compileStatement(sql);
            try {
                // simpleQueryForLong throws once Temp is empty, and that exception is the normal
                // way the loop ends.
                maxIndex = (int) statement.simpleQueryForLong();
            } catch (Exception ex) {
                run = false;
                break;
            }
            // Get the name from the highest count
            sql = "SELECT Name FROM Temp WHERE Count='" + maxIndex + "';";
            statement.close();
            statement = db.compileStatement(sql);
            try {
                name = statement.simpleQueryForString();
            } catch (Exception ex) {
                run = false;
                break;
            }
            // Get the score from the highest count
            sql = "SELECT MidichlorianCount FROM Temp WHERE Count='" + maxIndex + "';";
            statement.close();
            statement = db.compileStatement(sql);
            try {
                maxVal = (int) statement.simpleQueryForLong();
            } catch (Exception ex) {
                run = false;
                break;
            }
            // Delete the highest row
            sql = "DELETE FROM Temp WHERE Count='" + maxIndex + "';";
            // Deleting the ranked row lets the next pass find the next highest score. With the
            // seeds this gives Anakin 27700, then Yoda 17700, down to Boba Fett 1500.
            db.execSQL(sql);

            // No more scores to add
            if (count == scoreCount) {
                // Drop the temp table
                sql = "DROP TABLE Temp";
                db.execSQL(sql);
            }
            // Add the data to the array
            topTen[count] = name + "~;~" + maxVal;
            count++;
        }
        // Drop the temp table
        sql = "DROP TABLE Temp";
        db.execSQL(sql);

        return topTen;
    }

    /**
     * Errors while closing are ignored. Each earlier compiled statement was closed when it was
     * replaced, so only the last one is left to close here.
     */
    public final void close() {
        try {
            statement.close();
        } catch (SQLException ex) {
        }
        try {
            db.close();
        } catch (SQLException ex) {
        }
    }
}
