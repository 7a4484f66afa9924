-- user_record.db is made from this file; from the repository root: python3 -c "import os,sqlite3;p='src/main/assets/user_record';os.path.exists(p+'.db') and os.remove(p+'.db');d=sqlite3.connect(p+'.db');d.executescript(open(p+'.sql',encoding='utf-8').read());d.close()"

-- RecordOpenHelper opens the copied file at version 1; matching it keeps onCreate/onUpgrade from running.
PRAGMA user_version = 1;

-- Kinds (categories). Ids 1..8 are the built-in kinds written by AppHelper.initDefaultData.
CREATE TABLE ekkind (
    id          INTEGER PRIMARY KEY AUTOINCREMENT,
    name        TEXT,
    icon        TEXT,
    is_cost     INTEGER,
    color       TEXT,
    is_default  INTEGER,
    sort        INTEGER
);

-- Items under a kind.
CREATE TABLE ekitem (
    id          INTEGER PRIMARY KEY AUTOINCREMENT,
    kind_id     INTEGER,
    name        TEXT,
    use_count   INTEGER DEFAULT 0
);

-- Records. date is yyyyMMdd and record_date yyyyMMddHHmm, both text; pay is a PayType code ('0', '1', '2');
-- money is NUMERIC so an amount saved as "85" reads back as "85" and "85.5" as "85.5".
CREATE TABLE ekhist (
    id          INTEGER PRIMARY KEY AUTOINCREMENT,
    item_id     INTEGER,
    curr_id     INTEGER,
    date        TEXT,
    pay         TEXT,
    money       NUMERIC,
    remark      TEXT,
    record_date TEXT,
    longitude   REAL,
    latitude    REAL,
    upload      INTEGER
);

-- Currencies, filled by EnterActivity from currency_kind.xls when empty.
CREATE TABLE ekcurr (
    id          INTEGER PRIMARY KEY AUTOINCREMENT,
    name_short  TEXT,
    mark        TEXT,
    use_time    INTEGER DEFAULT 0
);

-- Currency names per language ('en', 'zh'), filled together with ekcurr.
CREATE TABLE ekcrnm (
    curr_id     INTEGER,
    locate      TEXT,
    name        TEXT
);

-- Colour themes. The lowest-id row is the built-in theme; exactly one row has used = 1.
CREATE TABLE ektheme (
    id              INTEGER PRIMARY KEY AUTOINCREMENT,
    name            TEXT,
    used            INTEGER DEFAULT 0,
    main_color      TEXT,
    main_text_color TEXT,
    bg_color        TEXT,
    text_color      TEXT,
    effect_color    TEXT
);

-- The built-in theme. The screens draw effect on text, background and main text on each other, and background
-- on main, so no two of its colours are alike.
INSERT INTO ektheme (id, name, used, main_color, main_text_color, bg_color, text_color, effect_color)
VALUES (1, 'default', 1, '#008577', '#FFFFFF', '#D4D4D4', '#212121', '#737373');
