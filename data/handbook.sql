-- The phrase handbook handbook.sqlite: README says how to remake src/main/assets/handbook.sqlite from it.
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

CREATE TABLE category (_id INTEGER PRIMARY KEY, e TEXT, v TEXT, vclean TEXT);
CREATE TABLE handbook (_id INTEGER PRIMARY KEY, cat_id INTEGER, e TEXT, v TEXT, fav INTEGER NOT NULL DEFAULT 0, vclean TEXT);

INSERT INTO category (_id, e, v, vclean) VALUES
(1, 'Greetings', 'Приветствия', 'Приветствия'),
(2, 'Travel', 'Путешествия, поездки', 'Путешествия, поездки'),
(3, 'Food', 'Еда и напитки', 'Еда и напитки');

INSERT INTO handbook (_id, cat_id, e, v, vclean) VALUES
(1, 1, 'Hello', 'Здравствуйте', 'Здравствуите'),
(2, 1, 'Good morning', 'Доброе утро', 'Доброе утро'),
(3, 2, 'Where is the station?', 'Где вокзал?', 'Где вокзал?'),
(4, 2, 'A ticket, please.', 'Билет, пожалуйста.', 'Билет, пожалуиста.'),
(5, 3, 'The bill, please.', 'Счёт, пожалуйста.', 'Счет, пожалуиста.'),
(6, 3, 'I would like some water.', 'Я хотел бы воды.', 'Я хотел бы воды.');
