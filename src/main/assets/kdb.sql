-- The knowledge base's local data, run once by DatabaseHelper.createDataBase().
-- Symptom and disease ids match the stub server's details data (stubs/data/kdb-*.json).

CREATE TABLE symptoms (id INTEGER PRIMARY KEY, name TEXT NOT NULL);
INSERT INTO symptoms (id, name) VALUES (1, 'Fever');
INSERT INTO symptoms (id, name) VALUES (2, 'Headache');
INSERT INTO symptoms (id, name) VALUES (3, 'Cough');
INSERT INTO symptoms (id, name) VALUES (4, 'Sore throat');
INSERT INTO symptoms (id, name) VALUES (5, 'Chest pain');
INSERT INTO symptoms (id, name) VALUES (6, 'Abdominal pain');
INSERT INTO symptoms (id, name) VALUES (7, 'Nausea');
INSERT INTO symptoms (id, name) VALUES (8, 'Diarrhoea');
INSERT INTO symptoms (id, name) VALUES (9, 'Fatigue');
INSERT INTO symptoms (id, name) VALUES (10, 'Skin rash');
INSERT INTO symptoms (id, name) VALUES (11, 'Joint pain');
INSERT INTO symptoms (id, name) VALUES (12, 'Shortness of breath');

CREATE TABLE diseases (id INTEGER PRIMARY KEY, name TEXT NOT NULL);
INSERT INTO diseases (id, name) VALUES (1, 'Asthma');
INSERT INTO diseases (id, name) VALUES (2, 'Bronchitis');
INSERT INTO diseases (id, name) VALUES (3, 'Common cold');
INSERT INTO diseases (id, name) VALUES (4, 'Dengue fever');
INSERT INTO diseases (id, name) VALUES (5, 'Diabetes');
INSERT INTO diseases (id, name) VALUES (6, 'Gastritis');
INSERT INTO diseases (id, name) VALUES (7, 'Hypertension');
INSERT INTO diseases (id, name) VALUES (8, 'Influenza');
INSERT INTO diseases (id, name) VALUES (9, 'Malaria');
INSERT INTO diseases (id, name) VALUES (10, 'Migraine');
INSERT INTO diseases (id, name) VALUES (11, 'Pneumonia');
INSERT INTO diseases (id, name) VALUES (12, 'Typhoid');

CREATE TABLE drugs (id INTEGER PRIMARY KEY, name TEXT NOT NULL);
INSERT INTO drugs (id, name) VALUES (1, 'Amlodipine');
INSERT INTO drugs (id, name) VALUES (2, 'Amoxicillin');
INSERT INTO drugs (id, name) VALUES (3, 'Azithromycin');
INSERT INTO drugs (id, name) VALUES (4, 'Cetirizine');
INSERT INTO drugs (id, name) VALUES (5, 'Ciprofloxacin');
INSERT INTO drugs (id, name) VALUES (6, 'Ibuprofen');
INSERT INTO drugs (id, name) VALUES (7, 'Losartan');
INSERT INTO drugs (id, name) VALUES (8, 'Metformin');
INSERT INTO drugs (id, name) VALUES (9, 'Omeprazole');
INSERT INTO drugs (id, name) VALUES (10, 'Oral rehydration salts');
INSERT INTO drugs (id, name) VALUES (11, 'Paracetamol');
INSERT INTO drugs (id, name) VALUES (12, 'Salbutamol');

CREATE TABLE operations (id INTEGER PRIMARY KEY, name TEXT NOT NULL);
INSERT INTO operations (id, name) VALUES (1, 'Appendectomy');
INSERT INTO operations (id, name) VALUES (2, 'Caesarean section');
INSERT INTO operations (id, name) VALUES (3, 'Cataract surgery');
INSERT INTO operations (id, name) VALUES (4, 'Cholecystectomy');
INSERT INTO operations (id, name) VALUES (5, 'Coronary bypass');
INSERT INTO operations (id, name) VALUES (6, 'Hernia repair');
INSERT INTO operations (id, name) VALUES (7, 'Hip replacement');
INSERT INTO operations (id, name) VALUES (8, 'Knee arthroscopy');
INSERT INTO operations (id, name) VALUES (9, 'Tonsillectomy');
INSERT INTO operations (id, name) VALUES (10, 'Tooth extraction');
