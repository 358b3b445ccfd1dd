insert into sfa_class_code (classcode,classname,newclasscode,validstatus,flag) values ('03','企业财产保险','03','1','0');
insert into sfa_class_code (classcode,classname,newclasscode,validstatus,flag) values ('05','机动车辆保险','05','1','0');
insert into sfa_class_code (classcode,classname,newclasscode,validstatus,flag) values ('06','责任保险','06','1','0');
insert into sfa_class_code (classcode,classname,newclasscode,validstatus,flag) values ('27','意外伤害保险','27','1','0');
